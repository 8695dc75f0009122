/*
 * Checks sign-in: success with and without remember-me, refusal of an empty or wrong password, and
 * the generic message for failures that carry no text. It also covers the forgotten-password
 * dialog. The signIn helper opens a fresh screen, fills both fields and the checkbox, and taps the
 * button. Each test then waits on the outcome itself.
 */
package net.pelvevel.isporty.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.android.material.textfield.TextInputLayout;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.AppTestCase;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.field.view.FieldActivity;
import net.pelvevel.isporty.fragments.EmptyFragment;
import net.pelvevel.isporty.models.BaseResponse;
import net.pelvevel.isporty.onboarding.sign_in.SignInActivity;
import net.pelvevel.isporty.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestCase {

    /**
     * Returns right after the tap, before any network reply. Callers wait on finishing, toasts or
     * field errors.
     */
    private SignInActivity signIn(String username, String password, boolean remember) {
        SignInActivity activity = start(SignInActivity.class);
        ((TextInputLayout) activity.findViewById(R.id.lblSignInUsername)).getEditText().setText(username);
        ((TextInputLayout) activity.findViewById(R.id.lblSignInPassword)).getEditText().setText(password);
        ((CheckBox) activity.findViewById(R.id.chkRememberMe)).setChecked(remember);
        tap(activity.findViewById(R.id.btnSignIn));
        return activity;
    }

    @Test
    public void signInOpensHomeAndRememberMeKeepsTheUser() {
        register("ann", "secret1");
        SignInActivity activity = signIn("ann", "secret1", true);
        // Success finishes the sign-in screen, starts the home screen and stores the user in the
        // session.
        waitFor(() -> activity.isFinishing());
        Intent next = nextStarted(activity);
        assertEquals(FieldActivity.class.getName(), next.getComponent().getClassName());
        SessionManager session = AppController.getInstance(activity).getSessionManager();
        assertEquals("ann", session.getCurrentLoggedInUser().userDetails.username);
        assertTrue(session.isUserSignedIn());

        // With remember-me set, a new screen is prefilled with the username but never with the
        // password.
        SignInActivity again = start(SignInActivity.class);
        assertEquals("ann", ((TextInputLayout) again.findViewById(R.id.lblSignInUsername)).getEditText().getText().toString());
        assertEquals("", ((TextInputLayout) again.findViewById(R.id.lblSignInPassword)).getEditText().getText().toString());

        SignInActivity unticked = signIn("ann", "secret1", false);
        waitFor(() -> unticked.isFinishing());
        // Signing in unticked blanks the remembered username, the first entry of the last-login
        // list.
        assertEquals("", session.get_LAST_LOGIN().get(0));
    }

    @Test
    public void emptyFieldAndWrongPasswordAreRefused() {
        register("bob", "secret2");
        SignInActivity empty = signIn("bob", "", false);
        // An empty password is refused on the device. The field shows an error and nothing is
        // started, so nextStarted returns null.
        assertEquals("Field is Empty", String.valueOf(((TextInputLayout) empty.findViewById(R.id.lblSignInPassword)).getError()));
        assertNull(nextStarted(empty));

        SignInActivity wrong = signIn("bob", "nope", false);
        // A wrong password is refused by the backend with a toast, and the screen stays open with
        // no user in the session.
        waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        assertNull(AppController.getInstance(wrong).getSessionManager().getCurrentLoggedInUser());
    }

    @Test
    public void failuresWithoutTextAreShownAsFailures() {
        SignInActivity activity = start(SignInActivity.class);
        // Callbacks are inner classes of the screen's network fragment, so they are created on
        // that instance.
        EmptyFragment network = (EmptyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.network_fragment);
        boolean[] succeeded = {false};
        BaseResponse fail = new BaseResponse();
        fail.status = "Fail";
        // A response whose status is "Fail" is delivered through onNext and must not reach
        // onSuccess.
        network.new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                succeeded[0] = true;
            }
        }.onNext(fail);
        // An exception with no message is also shown as the generic failure.
        network.new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                succeeded[0] = true;
            }
        }.onError(new IllegalStateException());
        assertFalse(succeeded[0]);
        assertEquals("Request failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordSendsTheEmailAndRefusesAnInvalidOne() {
        register("cy", "secret3");
        SignInActivity activity = start(SignInActivity.class);
        tap(activity.findViewById(R.id.txtForgotPassword));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((android.widget.TextView) dialog.findViewById(R.id.edtEmail)).setText("not-an-email");
        tap(dialog.findViewById(R.id.btnResetPassword));
        // An invalid address is rejected inside the dialog, which stays open.
        assertEquals("Please enter valid email address.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((android.widget.TextView) dialog.findViewById(R.id.edtEmail)).setText("cy@mail.example");
        tap((Button) dialog.findViewById(R.id.btnResetPassword));
        // A valid address goes to the backend, and the confirmation toast arrives asynchronously.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("We have sent"));
    }
}
