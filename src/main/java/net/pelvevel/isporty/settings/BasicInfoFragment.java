/*
 * Lets the logged-in user change their first name, last name and username, and optionally their
 * password. The email is shown but not sent. When the view is created, the fields are filled from
 * the session user. Save first checks any new password, then sends the names, the chosen password
 * and the current password in one request. A successful reply replaces the session's user object.
 * The progress overlay shows while the request runs and hides on success or error.
 */
package net.pelvevel.isporty.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.fragments.NetworkFragment;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.User;

public class BasicInfoFragment extends NetworkFragment {

    @BindView(R.id.edtFirstName)
    AutoCompleteTextView edtFirstName;
    @BindView(R.id.edtLastName)
    AutoCompleteTextView edtLastName;
    @BindView(R.id.edtUsername)
    AutoCompleteTextView edtUsername;
    @BindView(R.id.edtEmail)
    TextView edtEmail;
    @BindView(R.id.edtPassword)
    AutoCompleteTextView edtPassword;
    @BindView(R.id.edtPasswordNew)
    AutoCompleteTextView edtPasswordNew;
    @BindView(R.id.edtPasswordNewRetype)
    AutoCompleteTextView edtPasswordNewRetype;
    @BindView(R.id.saveBasicInfo)
    Button saveBasicInfo;

    private User mUser;
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_basic_info;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setCurrentUserProfileInfo();
        saveBasicInfo.setOnClickListener(v -> {
            saveBasicInfo();

        });
    }

    private boolean notEmpty(AutoCompleteTextView textView, String msg) {
        if (textView.getText().toString().isEmpty()) {
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }





    private void saveBasicInfo() {

        String password = edtPassword.getText().toString();
        // The new-password checks run only when either new field has text. For example, typing
        // only in the retype field still fails the length check, since the new field has length 0.
        if (edtPasswordNew.getText().length() + edtPasswordNewRetype.getText().length() > 0) {
            // At least six characters are needed: a 5-character new password is rejected and a
            // 6-character one passes.
            if (!(edtPasswordNew.getText().length() > 5)) {
                Toast.makeText(requireContext(), "New Password lenth at least 6 Characters!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only when both entries match exactly does the new password replace the current one
            // as the value sent. With both new fields empty, the current password is sent as
            // "password".
            if (edtPasswordNewRetype.getText().toString().equals(edtPasswordNew.getText().toString())) {
                password = edtPasswordNew.getText().toString();
            } else {
                Toast.makeText(requireContext(), "New Password and Retype Password didn't match!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The session user is read again at save time. If none is logged in, save stops silently
        // after the password checks and shows no progress or message.
        mUser = AppController.getInstance(this).getSessionManager().getCurrentLoggedInUser();
        if (mUser == null)
            return;
        mProgressView.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", String.valueOf(mUser.userDetails.id));
        map.put("firstname", edtFirstName.getText().toString());
        map.put("lastname", edtLastName.getText().toString());
        map.put("username", edtUsername.getText().toString());
        map.put("password", password);
        // The current password is always sent alongside "password", whether or not a new one was
        // chosen.
        map.put("current_password", edtPassword.getText().toString());
        enqueue(getApi().userProfileSettingsPhase1(map), new CallBack<User>() {
            @Override
            public void onSuccess(User user) {
                mProgressView.setVisibility(View.GONE);
                Toast.makeText(requireContext(), user.message, Toast.LENGTH_SHORT).show();
                AppController.getInstance(requireContext()).getSessionManager().saveUserObj(user);
            }
            @Override
            public void onError(RetrofitError error, boolean isConnectionError) {
                super.onError(error, isConnectionError);
                mProgressView.setVisibility(View.GONE);
            }
        });

    }

    private void setCurrentUserProfileInfo() {
        // This runs in onViewCreated and reads the session user with no null check, unlike the
        // save path.
        User user = AppController.getInstance(requireContext()).getSessionManager().getCurrentLoggedInUser();
        edtEmail.setText(user.userDetails.email);
        edtFirstName.setText(user.userDetails.firstname);
        edtLastName.setText(user.userDetails.lastname);
        edtUsername.setText(user.userDetails.username);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
