/*
 * Sign-in screen that posts the username, password and device token through a network fragment. On
 * success it stores the user and moves to the field screen, clearing this task. It also opens
 * registration and a forgot-password dialog whose email goes through the same fragment. The
 * fragment and session manager are fetched in onCreate and used by both requests. The progress
 * overlay is shown before each request and hidden on error, and after a password reset also on
 * success.
 */
package net.pelvevel.isporty.onboarding.sign_in;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.BaseActivity;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.field.view.FieldActivity;
import net.pelvevel.isporty.fragments.EmptyFragment;
import net.pelvevel.isporty.models.BaseResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.onboarding.register.RegisterActivity;
import net.pelvevel.isporty.utils.SessionManager;

public class SignInActivity extends BaseActivity {

    @BindView(R.id.lblSignInUsername)
    TextInputLayout userName;
    @BindView(R.id.lblSignInPassword)
    TextInputLayout password;
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;
    @BindView(R.id.btnSignIn)
    Button btnSignIn;
    @BindView(R.id.txtForgotPassword)
    TextView txtForgotPassword;
    @BindView(R.id.signup_container)
    View signUpContainer;
    @BindView(R.id.chkRememberMe)
    CheckBox mRememberMe;

    /**
     * Declared in the layout under network_fragment and looked up there rather than created, so
     * the layout must contain it; it supplies the API calls and the enqueue and callback
     * mechanism.
     */
    private EmptyFragment mNetworkFragment;
    /**
     * Supplies the remembered login values and the device token, and receives the signed-in user.
     */
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        sessionManager = AppController.getInstance(this).getSessionManager();
        mNetworkFragment = (EmptyFragment) getSupportFragmentManager().findFragmentById(R.id.network_fragment);

        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPasswordDialog();
            }
        });

        signUpContainer.setOnClickListener(view -> {
            Intent i = new Intent(this, RegisterActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        });
        btnSignIn.setOnClickListener(view -> {
            if (isValid(userName, password)) {
                makeLoginRequest();
            }
        });

        // Runs after binding because it writes into the bound text inputs.
        getInfo();

    }

    /**
     * Reads index 0 into the username field and index 1 into the password field, so the returned
     * list needs at least two entries or get throws.
     */
    private void getInfo() {
        ArrayList<String> lastInfo = sessionManager.get_LAST_LOGIN();
        userName.getEditText().setText(lastInfo.get(0));
        password.getEditText().setText(lastInfo.get(1));
    }

    private void makeLoginRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", userName.getEditText().getText().toString());
        params.put("password", password.getEditText().getText().toString());
        String deviceId = AppController.getInstance(this).getSessionManager().getDeviceToken();
        // An empty token is sent as a single space, e.g. "" becomes " ", so device_id is not sent
        // as an empty string.
        params.put("device_id", deviceId.isEmpty() ? " " : deviceId);
        mProgressView.setVisibility(View.VISIBLE);
        // CallBack is an inner class of the fragment, so the callback is created through the
        // fragment instance.
        mNetworkFragment.enqueue(mNetworkFragment.getApi().login(params), Objects.requireNonNull(mNetworkFragment).new CallBack<User>() {
            @Override
            public void onSuccess(User user) {
                // The progress overlay is left visible on this path because finishAffinity below
                // closes the screen.
                Intent i = new Intent(SignInActivity.this, FieldActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                sessionManager.saveUserObj(user);
                // With remember-me checked, the user is marked as signed in and the username is
                // stored with an empty second value. Otherwise any stored last-login data is
                // removed.
                if (mRememberMe.isChecked()) {
                    sessionManager.setIS_USER_SIGN_IN(true);
                    sessionManager.setIS_LAST_LOGIN(userName.getEditText().getText().toString(), "");
                } else {
                    sessionManager.remove_LAST_LOGIN();
                }
                // Finishes this activity and those below it in the task, so pressing back on the
                // field screen does not return to sign-in.
                finishAffinity();
            }

            @Override
            public void onError(RetrofitError error, boolean connError) {
                // Base error handling runs first, then the overlay is hidden so the user can try
                // again.
                super.onError(error, connError);
                mProgressView.setVisibility(View.GONE);
            }
        });
    }

    public void showForgotPasswordDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_forgot_password, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.create();

        final AutoCompleteTextView edtEmail = dialogView.findViewById(R.id.edtEmail);
        final Button btnResetPassword = dialogView.findViewById(R.id.btnResetPassword);

        // The dialog stays open on an invalid email so it can be corrected, and it closes only
        // after the reset request has been enqueued.
        btnResetPassword.setOnClickListener(view -> {
            if (isValidEmail(edtEmail.getText().toString())) {
                forgotPasswordRequest(edtEmail.getText().toString());
                dialog.dismiss();
            } else {
                Toast.makeText(this, "Please enter valid email address.", Toast.LENGTH_SHORT).show();
            }

        });
        dialog.show();
    }


    private void forgotPasswordRequest(String email) {
        mProgressView.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        mNetworkFragment.enqueue(mNetworkFragment.getApi().recoverPassword(params), Objects.requireNonNull(mNetworkFragment).new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mProgressView.setVisibility(View.GONE);
                // Shows the server's message text, whatever it says, as the outcome of the reset.
                Toast.makeText(SignInActivity.this, response.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(RetrofitError error, boolean connError) {
                super.onError(error, connError);
                mProgressView.setVisibility(View.GONE);
            }
        });
    }
}
