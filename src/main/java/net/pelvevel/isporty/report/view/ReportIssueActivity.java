/*
 * Lets the user report a problem with one kick and sends the report to the server. onCreate binds
 * views, colours the toolbar, shows the current username and reads the UserKicks carried by the
 * starting intent. reportIssue takes the heading from the tapped TextView and opens a dialog for
 * the description. reportIssueToServer then posts the heading, the text and the ids of the kick,
 * its owner and the reporter through the EmptyFragment network helper. The UserKicks extra must be
 * present, because the report reads its ids.
 */
package net.pelvevel.isporty.report.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Objects;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.UpdateColors;
import net.pelvevel.isporty.fragments.EmptyFragment;
import net.pelvevel.isporty.models.NewsKicksResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.models.UserKicks;

public class ReportIssueActivity extends AppCompatActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Context mContext;
    UserKicks userKicks;
    /**
     * Fragment found by R.id.network_fragment; it supplies both the API and the enqueue call used
     * for the report.
     */
    private EmptyFragment mNetworkFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_issue);

        ButterKnife.bind(this);
        Integer[] colors = UpdateColors.getUserColors(this);
        toolbar.setBackgroundColor(colors[0]);
        mNetworkFragment = (EmptyFragment) getSupportFragmentManager().findFragmentById(R.id.network_fragment);

        mContext = this;

        User cUser = AppController.getInstance(this).getSessionManager().getCurrentLoggedInUser();
        // Appends the username to the label already in the layout, so a label of "Report " and a
        // username of "player1" becomes "Report @player1".
        tvUsername.setText(String.format("%s@%s", tvUsername.getText(), cUser.userDetails.username));

        imgBack.setOnClickListener(v -> onBackPressed());

        // The starting intent must supply this extra under this key; reportIssueToServer reads its
        // id and user_id.
        userKicks = getIntent().getParcelableExtra("net.pelvevel.isporty_data_d");
    }

    /**
     * The view must be a TextView; its label becomes the issue heading sent to the server.
     */
    public void reportIssue(View view) {
        TextView textView = (TextView) view;
        showDialog(textView.getText().toString());
    }

    private void showDialog(String mHeading) {
        final EditText txtUrl = new EditText(this);

        // The positive listener here is only a placeholder; show() runs inside the chain so that
        // the button exists for getButton below.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("Enter Your Message")
                .setTitle("Report an issue")
                .setView(txtUrl)
                .setPositiveButton("Report", (dialog, which) -> {
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();

        // Replaces the default handler so the dialog stays open when the message is empty
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            String message = txtUrl.getText().toString();

            // An empty description keeps the dialog open and only shows a toast; text made only of
            // spaces counts as non-empty.
            if (!message.isEmpty()) {
                reportIssueToServer(mHeading, message);
                alertDialog.cancel();
            } else {
                Toast.makeText(mContext, "Please enter your message.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void reportIssueToServer(String heading, String message) {
        final UserDetail userDetail = AppController.getInstance(this).getSessionManager().getCurrentLoggedInUser().userDetails;

        HashMap<String, Object> map = new HashMap<>();
        // user_id is the owner of the kick, while report_user_id is the logged-in user filing the
        // report.
        map.put("user_id", userKicks.user_id);
        map.put("report_user_id", userDetail.id);
        map.put("kick_id", userKicks.id);
        map.put("issue_heading", heading);
        map.put("issue_description", message);

        // The overlay is hidden again in both the success and the error callback.
        mProgressView.setVisibility(View.VISIBLE);
        mNetworkFragment.enqueue(mNetworkFragment.getApi().reportIssue(map), Objects.requireNonNull(mNetworkFragment).new CallBack<NewsKicksResponse>() {
            @Override
            public void onSuccess(NewsKicksResponse data) {
                mProgressView.setVisibility(View.GONE);
                Toast.makeText(mContext, "Issue submitted!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(RetrofitError error, boolean dismissed) {
                super.onError(error, dismissed);
                mProgressView.setVisibility(View.GONE);
            }
        });
    }

}
