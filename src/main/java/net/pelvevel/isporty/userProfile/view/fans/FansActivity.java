/*
 * Shows a list of fan users handed over in the launching intent, under a toolbar with back, search
 * and an overflow menu. onCreate reads the list and two user IDs from the intent extras. It then
 * builds a FansViewAdapter over that list with watch mode off and gives it the NetworkFragment
 * found in the layout, so rows can send follow requests. The overflow menu maps each title to an
 * index and each index to an action, mostly starting another screen. The Logout action also uses
 * the stored myid to mark the user offline in Firestore before clearing the saved session.
 */
package net.pelvevel.isporty.userProfile.view.fans;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Arrays;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.UpdateColors;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.fragments.NetworkFragment;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.news.view.NewsActivity;
import net.pelvevel.isporty.onboarding.sign_in.SignInActivity;
import net.pelvevel.isporty.settings.SettingsActivity;
import net.pelvevel.isporty.sporty.Sporty;
import net.pelvevel.isporty.transfers.TransfersActivity;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

public class FansActivity extends AppCompatActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    protected TextView txtTitle;
    @BindView(R.id.imgSearch)
    ImageView searchBtn;
    @BindView(R.id.imgOptionsMenu)
    ImageView menuBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    protected EmptyViewRecyclerView recyclerView;
    @BindView(R.id.no_data_found)
    TextView emptyView;
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;
    /**
     * onCreate replaces this with the list from the "fanslist" extra, so the empty list set here
     * is only the value before creation.
     */
    protected ArrayList<UserDetail> fansList = new ArrayList<>();
    protected FansViewAdapter mAdapter;
    /**
     * myid names the signed-in user and is read from the "myId" extra; Logout uses it as the
     * Firestore document ID. openUserId comes from "openId" and is not read elsewhere in this
     * class.
     */
    String myid, openUserId;
    protected NetworkFragment mNetworkFragment;
    PublicFunctions pf = new PublicFunctions();
    FirebaseFirestore fs = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout and stay null before this.
        ButterKnife.bind(this);
        // The toolbar takes the first entry of the user's colour array.
        toolbar.setBackgroundColor(UpdateColors.getUserColors(FansActivity.this)[0]);
        // The fragment is looked up before the adapter is made, because the adapter keeps it to
        // send follow and unfollow calls.
        mNetworkFragment = (NetworkFragment) getSupportFragmentManager().findFragmentById(R.id.network_fragment);
        fansList = getIntent().getParcelableArrayListExtra("fanslist");
        myid = getIntent().getStringExtra("myId");
        openUserId = getIntent().getStringExtra("openId");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FansViewAdapter(this, fansList, false, mNetworkFragment);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchBtn.setOnClickListener(v -> pf.openSearchPage(this));
        menuBtn.setOnClickListener(v -> openOptionMenu(v));
    }

    private void openOptionMenu(View v) {
        // The titles here must match the case labels below exactly. A title with no label leaves
        // index at -1, no action runs, and the click is still reported as handled.
        String[] myarr = {"News", "Transfer", "Sporty", "Setting", "Contact Us", "Logout"};
        ArrayList<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(myarr));
        PopupMenu popup = new PopupMenu(v.getContext(), v);

        popup.getMenu().clear();
        for (String title : list) {
            popup.getMenu().add(title);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                String text = item.getTitle().toString();
                int index = -1;
                switch (text) {
                    case "News":
                        index = 0;
                        break;
                    case "Transfer":
                        index = 1;
                        break;
                    case "Sporty":
                        index = 2;
                        break;
                    case "Setting":
                        index = 3;
                        break;
                    case "Contact Us":
                        index = 4;
                        break;
                    case "Logout":
                        index = 5;
                        break;
                }

                // For example, tapping "Setting" yields index 3 and opens SettingsActivity with
                // the new-task flag.
                switch (index) {
                    case 0:
                        Intent intent = new Intent(FansActivity.this, NewsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(FansActivity.this, TransfersActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                        break;

                    case 2:
                        Intent sportynetworkIntent = new Intent(FansActivity.this, Sporty.class);
                        sportynetworkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(sportynetworkIntent);
                        break;

                    case 3:
                        Intent settingIntent = new Intent(FansActivity.this, SettingsActivity.class);
                        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(settingIntent);
                        break;

                    case 4:
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example"));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "iSporty");

                        // When no app handles a mailto link, starting the intent throws
                        // ActivityNotFoundException, so the toast reports that mail is not set up
                        // instead of crashing.
                        try {
                            startActivity(emailIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(FansActivity.this, "Mail account not configured", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 5:
                        // The sign-in screen is started first. Then the user's document in the
                        // "User" collection is passed to goOffline, and the saved sign-in flag and
                        // user object are cleared before this screen finishes.
                        Intent loginintent = new Intent(FansActivity.this, SignInActivity.class);
                        loginintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(loginintent);
                        pf.goOffline(fs.collection("User").document(myid));
                        AppController.getInstance(FansActivity.this).getSessionManager().setIS_USER_SIGN_IN(false);
                        AppController.getInstance(FansActivity.this).getSessionManager().saveUserObj(null);
                        finish();
                        break;

                }
                return true;
            }
        });
        popup.show();
    }
}
