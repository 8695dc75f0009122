/*
 * One Robolectric test walks the report screen for a kick passed as an extra. The screen's title
 * names the signed-in reporter, not the kick's author. Choosing a heading opens a dialog, and
 * pressing Report with the message empty only shows a toast and leaves the dialog open. Once the
 * dialog's text field is filled, the same press submits the issue and shows a success toast.
 */
package net.pelvevel.isporty.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import net.pelvevel.isporty.AppTestCase;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.models.UserKicks;
import net.pelvevel.isporty.report.view.ReportIssueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTestCase {

    @Test
    public void aHeadingThenTheMessageReportsTheKick() {
        User ann = register("repann", "secret1");
        User bob = register("repbob", "secret1");
        postKick(bob, "Rude words");
        UserKicks kick = kicksOf(bob).get(0);

        signIn(ann);
        ReportIssueActivity report = start(ReportIssueActivity.class, new Intent().putExtra("net.pelvevel.isporty_data_d", kick));
        assertEquals("Report @repann", ((TextView) report.findViewById(R.id.tvUsername)).getText().toString());
        tapText("It's abusive or harmful");
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapText("Report");
        assertEquals("Please enter your message.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        first(dialog.getWindow().getDecorView(), EditText.class).setText("He insults people");
        tapText("Report");
        waitFor(() -> "Issue submitted!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
