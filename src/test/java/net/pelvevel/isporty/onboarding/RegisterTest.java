/*
 * Walks the three-step registration screen and the legal page it links to. A picture is copied to
 * external storage so the real picker has one file to offer. A user named "taken" is registered
 * first, so the username check fails once. Each step is first submitted with a missing or invalid
 * value, then completed. The test then reads the stored values from the backend's user map and
 * from the saved user colours.
 */
package net.pelvevel.isporty.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.AppTestCase;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.UpdateColors;
import net.pelvevel.isporty.onboarding.register.RegisterActivity;
import net.pelvevel.isporty.onboarding.register.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTestCase {

    /**
     * Each registration field is a TextInputLayout, so the text goes into its inner EditText.
     */
    private static void field(Activity activity, int id, String text) {
        ((TextInputLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    private static String error(Activity activity, int id) {
        // String.valueOf turns an absent error into "null", so a cleared error never equals a
        // message.
        return String.valueOf(((TextInputLayout) activity.findViewById(id)).getError());
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Picks the device's one picture in the picker that the view opens, then crops it. */
    private static void pickAndCrop(Activity activity, int imageView) throws Exception {
        tap(activity.findViewById(imageView));
        Intent request = nextStarted(activity);
        // The picker class is read from the started intent, so whichever activity the image view
        // launches is built.
        Activity picker = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
        ListView list = first(picker.getWindow().getDecorView(), ListView.class);
        // The first row is the only seeded picture.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A single selection finishes this picker at once, without a Done step.
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Receiving the picked image makes the screen show its crop dialog, and the crop button
        // confirms it.
        Dialog crop = ShadowDialog.getLatestDialog();
        tap(crop.findViewById(R.id.crop));
    }

    @Test
    public void threeStepsRegisterTheUserAndSaveTheColours() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        picture.getParentFile().mkdirs();
        try (InputStream in = AppController.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getResources().openRawResource(R.drawable.profileimage);
             OutputStream out = new FileOutputStream(picture)) {
            byte[] buffer = new byte[4096];
            // Copies the drawable in 4096-byte chunks until read returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        register("taken", "secret9");

        RegisterActivity activity = start(RegisterActivity.class);
        // The sport list loads asynchronously, and the sport field filling in marks the screen as
        // ready. Country and dialling code are checked against their defaults.
        waitFor(() -> ((TextView) activity.findViewById(R.id.sportType)).getText().length() > 0);
        assertEquals("United States", ((TextView) activity.findViewById(R.id.country)).getText().toString());
        assertEquals("+1", ((TextView) activity.findViewById(R.id.code)).getText().toString());

        // Step 1, with its checks.
        tap(activity.findViewById(R.id.btnProceed));
        // Submitting with nothing filled flags the first name.
        assertEquals("Field is Empty", error(activity, R.id.lblRegFirstName));
        field(activity, R.id.lblRegFirstName, "Dana");
        field(activity, R.id.lblRegLastName, "Lee");
        field(activity, R.id.lblRegUsername, "taken");
        field(activity, R.id.lblRegEmail, "dana@");
        field(activity, R.id.lblRegPassword, "secret");
        tap(activity.findViewById(R.id.btnProceed));
        // An address with nothing after the @ fails the email check.
        assertEquals("Enter Valid Email Address", error(activity, R.id.lblRegEmail));
        field(activity, R.id.lblRegEmail, "dana@mail.example");
        tap(activity.findViewById(R.id.btnProceed));
        // Valid fields still need both consent boxes to be ticked.
        assertEquals("Please Accept Rules and Privacy!", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.acceptp)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.accepttr)).setChecked(true);
        tap(activity.findViewById(R.id.btnProceed));
        // Uniqueness is checked by the backend, so the refusal arrives later as a toast.
        waitFor(() -> "This username is already taken".equals(ShadowToast.getTextOfLatestToast()));
        field(activity, R.id.lblRegUsername, "dana");
        tap(activity.findViewById(R.id.btnProceed));
        waitFor(() -> shown(activity, R.id.rlAccountInfo));

        // A half-done registration resumes at its step.
        RegisterActivity resumed = start(RegisterActivity.class);
        assertTrue(shown(resumed, R.id.rlAccountInfo));
        assertTrue(!shown(resumed, R.id.rlBasicInfo));

        // Step 2: bio, phone, sport and country, a cropped profile picture.
        tap(activity.findViewById(R.id.btnProceed));
        assertEquals("Field is Empty", error(activity, R.id.lblRegAboutYourself));
        field(activity, R.id.lblRegAboutYourself, "Point guard");
        ((TextView) activity.findViewById(R.id.phone)).setText("5550100");
        tap(activity.findViewById(R.id.btnProceed));
        // A profile picture is required even when every text field is filled.
        assertEquals("Select Profile Image!", ShadowToast.getTextOfLatestToast());
        pickAndCrop(activity, R.id.imgUser);
        tap(activity.findViewById(R.id.btnProceed));
        waitFor(() -> shown(activity, R.id.rlFinalStep));
        // Finds the new account in the backend's user map by its username.
        JsonObject saved = backend.users.values().stream().filter(u -> u.get("username").getAsString().equals("dana")).findFirst().get();
        assertEquals("+15550100", saved.get("phone_number").getAsString());
        assertEquals("Basketball", saved.get("sport_type").getAsString());
        // The stored picture URL is URL-encoded, so even its scheme appears encoded.
        assertTrue(saved.get("profile_pic").getAsString().startsWith("http%3A%2F%2F127.0.0.1"));

        // Step 3: a cover picture and the theme colour.
        tap(activity.findViewById(R.id.btnProceed));
        assertEquals("Select cover image!", ShadowToast.getTextOfLatestToast());
        pickAndCrop(activity, R.id.imgCover);
        tap(activity.findViewById(R.id.primary_color));
        // Confirming the colour dialog with its preselected choice must paint the title background
        // in a colour other than the app's primary.
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(colours.getButton(DialogInterface.BUTTON_POSITIVE));
        int picked = ((ColorDrawable) activity.findViewById(R.id.txtTitle).getBackground()).getColor();
        assertNotEquals(activity.getResources().getColor(R.color.colorPrimary), picked);
        tap(activity.findViewById(R.id.btnProceed));
        waitFor(activity::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("verify your account"));
        // The object read after step two shows the final status "2", so the backend updates that
        // stored entry in place.
        assertEquals("2", saved.get("registration_status").getAsString());
        // The picked colour is also the first of the saved user colours.
        assertEquals(picked, (int) UpdateColors.getUserColors(activity)[0]);
        assertNotEquals("", saved.get("cover_photo").getAsString());
    }

    @Test
    public void legalPagesOpenWithTheirTitleAndClose() {
        RegisterActivity activity = start(RegisterActivity.class);
        // The terms link opens the in-app WebView with the terms URL in its "url" extra.
        tap(activity.findViewById(R.id.terms));
        Intent page = nextStarted(activity);
        assertEquals(WebView.class.getName(), page.getComponent().getClassName());
        assertEquals("http://playfield.example/tos.htm", page.getStringExtra("url"));
        WebView web = start(WebView.class, page);
        assertEquals("Playfield Terms of Service", ((TextView) web.findViewById(R.id.viewtitle)).getText().toString());
        // The back control in the title bar finishes the page.
        tap(web.findViewById(R.id.userback));
        assertTrue(web.isFinishing());
    }
}
