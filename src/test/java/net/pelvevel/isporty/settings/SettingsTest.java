/*
 * Robolectric tests for the two settings tabs and the Sporty list. Each settings test signs in and
 * starts SettingsActivity, finds a tab's view by fragment class with page, and fills fields with
 * type, which sets text directly. Saves are checked by their toast, by the user saved in
 * SessionManager, by reopening settings or by logging in through the API.
 */
package net.pelvevel.isporty.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import net.pelvevel.isporty.AppTestCase;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.networking.ApiFactory;
import net.pelvevel.isporty.sporty.Sporty;
import net.pelvevel.isporty.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestCase {

    /**
     * Returns the view of the first attached fragment of the given type. It fails with an
     * AssertionError naming the class if no such fragment is attached, and requireView throws if
     * that fragment has no view yet.
     */
    private static View page(SettingsActivity settings, Class<? extends Fragment> type) {
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.requireView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    @Test
    public void basicInfoSavesNamesAndThePasswordChange() {
        User ann = register("setann", "secret1");
        signIn(ann);
        SettingsActivity settings = start(SettingsActivity.class);
        TabLayout tabs = settings.findViewById(R.id.tabs);
        assertEquals("Basic Info", tabs.getTabAt(0).getText().toString());
        assertEquals("Account Info", tabs.getTabAt(1).getText().toString());
        View basic = page(settings, BasicInfoFragment.class);
        assertEquals("setann@mail.example", ((TextView) basic.findViewById(R.id.edtEmail)).getText().toString());

        type(basic, R.id.edtFirstName, "Annie");
        type(basic, R.id.edtPassword, "wrong1");
        type(basic, R.id.edtPasswordNew, "better1");
        type(basic, R.id.edtPasswordNewRetype, "Better1");
        tap(basic.findViewById(R.id.saveBasicInfo));
        assertEquals("New Password and Retype Password didn't match!", ShadowToast.getTextOfLatestToast());
        type(basic, R.id.edtPasswordNewRetype, "better1");
        tap(basic.findViewById(R.id.saveBasicInfo));
        waitFor(() -> "The current password is not correct".equals(ShadowToast.getTextOfLatestToast()));
        type(basic, R.id.edtPassword, "secret1");
        tap(basic.findViewById(R.id.saveBasicInfo));
        waitFor(() -> "Your basic information has been saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Annie", new SessionManager(settings).getCurrentLoggedInUser().userDetails.firstname);

        // Logging in through the API with the new password shows that the change reached the
        // server.
        HashMap<String, Object> login = new HashMap<>();
        login.put("username", "setann");
        login.put("password", "better1");
        login.put("device_id", " ");
        assertEquals("Success", ApiFactory.get().login(login).blockingFirst().status);
    }

    @Test
    public void accountInfoSavesBioPhoneAndPrivacyAndShowsThemAgain() {
        User ann = register("accann", "secret1");
        accountInfo(ann, "Old bio", false);
        HashMap<String, Object> login = new HashMap<>();
        login.put("username", "accann");
        login.put("password", "secret1");
        login.put("device_id", " ");
        signIn(ApiFactory.get().login(login).blockingFirst());
        SettingsActivity settings = start(SettingsActivity.class);
        View account = page(settings, AccountInfoFragment.class);
        waitFor(() -> "Old bio".equals(((TextView) account.findViewById(R.id.edtPersonalBio)).getText().toString()));
        // The country's sports become suggestions; the saved sport stays.
        AutoCompleteTextView sport = account.findViewById(R.id.sportType);
        waitFor(() -> sport.getAdapter() != null);
        assertEquals("Baseball", sport.getText().toString());
        type(account, R.id.edtPersonalBio, "New bio");
        type(account, R.id.edtPhone, "+15550199");
        ((SwitchCompat) account.findViewById(R.id.switchPrivacy)).setChecked(true);
        tap(account.findViewById(R.id.saveAccountInfo));
        waitFor(() -> "Your account information has been saved".equals(ShadowToast.getTextOfLatestToast()));

        // A second SettingsActivity shows the saved bio, phone and privacy switch, and the
        // session's sport type is still the one set before.
        SettingsActivity again = start(SettingsActivity.class);
        View reopened = page(again, AccountInfoFragment.class);
        assertEquals("New bio", ((TextView) reopened.findViewById(R.id.edtPersonalBio)).getText().toString());
        assertEquals("+15550199", ((TextView) reopened.findViewById(R.id.edtPhone)).getText().toString());
        assertTrue(((SwitchCompat) reopened.findViewById(R.id.switchPrivacy)).isChecked());
        assertEquals("Baseball", new SessionManager(again).getCurrentLoggedInUser().userDetails.sportType);
    }

    @Test
    public void sportyListsThoseWhoPlayMySportAndOpensTheirProfiles() {
        User ann = register("spann", "secret1");
        User bob = register("spbob", "secret1");
        User carol = register("spcarol", "secret1");
        accountInfo(ann, "Guard", false);
        accountInfo(bob, "Center", false);
        signIn(ann);
        Sporty sporty = start(Sporty.class);
        RecyclerView list = sporty.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        boolean sawBob = false;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String name = ((TextView) row(list, i).findViewById(R.id.txtUserName)).getText().toString();
            assertTrue(!name.equals("Firstspcarol") && !name.equals("Firstspann"));
            if (name.equals("Firstspbob")) {
                sawBob = true;
                tap(row(list, i));
                assertEquals(bob.userDetails.id, nextStarted(sporty).getStringExtra("net.pelvevel.isportyuser_id"));
            }
        }
        assertTrue(sawBob);
    }
}
