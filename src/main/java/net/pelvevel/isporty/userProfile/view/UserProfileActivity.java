/*
 * Shows one user's profile: a header with photos, counts, name, sport and bio, and a tabbed pager
 * of kicks, teams, media and likes fragments. onCreate reads the profiled id from the intent,
 * takes the signed-in viewer from PublicFunctions and calls loadFollowers. When that fetch
 * succeeds, getFansWatchList picks the profiled user into myInfo and builds the fans and watch
 * lists. setUpHeader and then updateHeader draw the header and decide whether the tabs load or a
 * block/private notice covers them. Follow, block and mute actions go through the headless
 * EmptyFragment, then refresh either by reloading followers or by updating the cached viewer.
 * Shared flags (isWatching, isPrivate, blockStatus, watchlabelisRed) tie updateButton, updateLabel
 * and the button handlers together.
 */
package net.pelvevel.isporty.userProfile.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.UpdateColors;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.field.subfeature_pass.view.Filter;
import net.pelvevel.isporty.fragments.EmptyFragment;
import net.pelvevel.isporty.models.AllUsersResponse;
import net.pelvevel.isporty.models.BaseResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.news.view.NewsActivity;
import net.pelvevel.isporty.onboarding.sign_in.SignInActivity;
import net.pelvevel.isporty.settings.SettingsActivity;
import net.pelvevel.isporty.transfers.TransfersActivity;
import net.pelvevel.isporty.userProfile.subfeature_kicks_profile.view.ProfileKicksFragment;
import net.pelvevel.isporty.userProfile.subfeature_likes.view.LikesFragment;
import net.pelvevel.isporty.userProfile.subfeature_media.view.MediaFragment;
import net.pelvevel.isporty.userProfile.subfeature_team.view.TeamFragment;
import net.pelvevel.isporty.userProfile.view.fans.FansActivity;
import net.pelvevel.isporty.userProfile.view.watch.WatchList;
import net.pelvevel.isporty.utils.CommonUtils;
import net.pelvevel.isporty.utils.SessionManager;

public class UserProfileActivity extends AppCompatActivity {
    /**
     * Theme colors from UpdateColors: index 0 paints the toolbar and index 1 is the selected-tab
     * color passed on each tab rebuild or page change.
     */
    Integer[] colors;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.profileimg)
    CircleImageView profileimg;
    @BindView(R.id.imgCover)
    ImageView imgCover;
    @BindView(R.id.userback)
    ImageView backBtn;
    @BindView(R.id.imgSearch)
    ImageView searchBtn;
    @BindView(R.id.imgOptionsMenu)
    ImageView menuBtn;
    @BindView(R.id.total_kicks)
    Button totalkicksbtn;
    @BindView(R.id.txtFans)
    Button totalfansbtn;
    @BindView(R.id.watchbtn)
    Button watchbtn;
    @BindView(R.id.txtWatch)
    TextView watchlabel;
    @BindView(R.id.eyebtn)
    ImageView eyebtn;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.sportType)
    TextView sportstype;
    @BindView(R.id.verfied)
    ImageView verfied;
    @BindView(R.id.shortDesc)
    TextView shortDesc;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Watch button text built in setUpHeader as count, newline, status, e.g. 3 watched users while
     * watching gives "3\nWatching"; updateButton restores it when not blocked.
     */
    String watch = "Watch";
    /**
     * True when the viewer's id is in myInfo.followers; decides whether the eye button follows or
     * unfollows and how the watch label is colored.
     */
    boolean isWatching = false;
    /**
     * Mirrors the last value passed to updateButton; while true, updateLabel keeps the watch
     * button enabled so it can act as UNBLOCK.
     */
    boolean blockStatus = false;
    /**
     * While true, tapping the watch button unblocks instead of opening the watch list.
     */
    boolean watchlabelisRed = false;
    /**
     * Set only when viewing another user (private_profile equal to "1"); then the watch and fans
     * buttons are enabled only if the viewer is watching.
     */
    boolean isPrivate = false;
    @BindView(R.id.blockTextView)
    LinearLayout blockTextView;
    @BindView(R.id.blockText)
    TextView blockText;
    @BindView(R.id.blockdesc)
    TextView blockdesc;
    @BindView(R.id.progress_view)
    RelativeLayout progressView;
    /**
     * The profiled user taken from the fetched list, which may be the viewer; it stays null until
     * getFansWatchList finds a match, so the header methods must only run after that.
     */
    UserDetail myInfo;
    private PublicFunctions pf = new PublicFunctions();
    public String userProfileId;
    /**
     * The signed-in viewer; replaced by updateMyInfo when the viewer's own profile loads or a
     * block changes.
     */
    public UserDetail userDetail;
    /**
     * True while the tabs are shown, false while the notice hides them.
     */
    public boolean doRefrsh = false;
    /**
     * Full response list; getFansWatchList removes myInfo from it before filtering fans and
     * watched users.
     */
    public ArrayList<UserDetail> allUsers = new ArrayList<>();
    ArrayList<UserDetail> fansList = new ArrayList<>();
    ArrayList<UserDetail> watchList = new ArrayList<>();
    boolean isUserFound = true;

    /**
     * Remembered on page change so a rebuilt pager returns to the same tab.
     */
    int selectedTab = 0;

    FirebaseFirestore fs =  FirebaseFirestore.getInstance();

    /**
     * Full-screen progress dialog
     */
    private Dialog progressDlg;

    /**
     * hideProgressDialog dismisses only once all four are true; kicks starts true and the other
     * three false, so the dialog stays until each is set.
     */
    public boolean isLoadKickFinish = true, isLoadLikeFinish = false, isLoadMediaFinish = false, isLoadTeamFinish = false;

    /**
     * Headless fragment from the layout through which every API call is enqueued with its inner
     * CallBack; each onError calls super first to keep its base handling.
     */
    private EmptyFragment mNetworkFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Binding must precede any use of the view fields below.
        ButterKnife.bind(this);
        colors = UpdateColors.getUserColors(this);
        toolbar.setBackgroundColor(colors[0]);
        // Must be found before loadFollowers, which enqueues through it.
        mNetworkFragment = (EmptyFragment) getSupportFragmentManager()
                .findFragmentById(R.id.network_fragment);

        userProfileId = getIntent().getStringExtra("net.pelvevel.isportyuser_id");
        userDetail = pf.myInfo(this);
        // The notice stays hidden until updateHeader decides whether it applies.
        blockTextView.setVisibility(View.GONE);
        totalfansbtn.setOnClickListener(view -> fansListButtonAction());
        watchbtn.setOnClickListener(view -> watchListButtonAction());
        searchBtn.setOnClickListener(view -> pf.openSearchPage(UserProfileActivity.this));
        backBtn.setOnClickListener(view -> onBackPressed());
        eyebtn.setOnClickListener(view -> setEyebtn());
        menuBtn.setOnClickListener(view -> openOptionMenu(view));
        // loadFollowers shows the layout's progressView, not the dialog built below, so it can run
        // before the dialog exists.
        loadFollowers();

        // Full-screen, transparent and non-cancelable, so only hideProgressDialog can close it.
        progressDlg = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        progressDlg.getWindow().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        // This local shadows the bound progressView field; it is only the dialog's content.
        View progressView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_progress_view, null);
        progressDlg.setContentView(progressView);
        progressDlg.setCancelable(false);
        progressDlg.setTitle(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Menu titles double as the dispatch keys in the switch below, so a renamed title must match
     * its case label.
     */
    private void openOptionMenu(View view) {
        String[] arr = {"News","Transfer", "Sporty", "Setting", "Contact Us", "Logout"};
        ArrayList<String> menuList = new ArrayList<>();
        menuList.addAll(Arrays.asList(arr));

        if(!userProfileId.equalsIgnoreCase(userDetail.id)) {
            // Both card labels come from the cached viewer lists, which blockAction and muteAction
            // update on success.
            boolean isMuted = userDetail.muted_users.contains(userProfileId);
            String muteTitle = isMuted ? "Remove Yellow Card" : "Yellow Card";
            boolean isBlocked = userDetail.blocked_users.contains(userProfileId);
            String blockTitle = isBlocked ? "Remove Red Card" : "Red Card";

            // card options go right before "Setting" when viewing another user
            menuList.add(3,muteTitle);
            // Inserting mute at 3 and then block at 3 pushes mute to 4, so the order is News,
            // Transfer, Sporty, Red Card, Yellow Card, Setting, Contact Us, Logout.
            menuList.add(3,blockTitle);
        }else{
            // On the viewer's own profile the list is rebuilt with the same six items and no card
            // options.
            menuList.clear();
            menuList.addAll(Arrays.asList(arr));
        }

        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.getMenu().clear();

        for (String s : menuList) {
            popup.getMenu().add(s);
        }

        popup.setOnMenuItemClickListener(item -> {
            // "Sporty" has no case here, so choosing it only closes the menu.
            switch (item.getTitle().toString()) {
                case "Red Card":
                    blockAction(true);
                    break;
                case "Remove Red Card":
                    blockAction(false);
                    break;
                case "Yellow Card":
                    muteAction( true);
                    break;
                case "Remove Yellow Card":
                    muteAction(false);
                    break;
                case "News": {
                    Intent intent = new Intent(UserProfileActivity.this, NewsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
                case "Transfer": {
                    Intent intent = new Intent(UserProfileActivity.this, TransfersActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
                case "Setting": {
                    Intent intent = new Intent(UserProfileActivity.this, SettingsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
                case "Contact Us": {
                    Intent intent = new Intent(
                            Intent.ACTION_SENDTO, Uri.parse("mailto:contact@app.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "iSporty");

                    // ACTION_SENDTO throws ActivityNotFoundException when no mail app can take the
                    // mailto Uri; it is caught and shown as a toast.
                    try {
                        startActivity(intent);
                    }catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "Mail account not configured", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                case "Logout": {
                    // Sign-in starts first; the viewer's Firestore User document is then marked
                    // offline, the session flag and saved user are cleared, and this screen
                    // finishes.
                    Intent i = new Intent(UserProfileActivity.this, SignInActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    pf.goOffline(fs.collection("User").document(userDetail.id));
                    AppController.getInstance(UserProfileActivity.this).getSessionManager().setIS_USER_SIGN_IN(false);
                    AppController.getInstance(UserProfileActivity.this).getSessionManager().saveUserObj(null);
                    finish();
                }
                break;

            }

            // Returning true marks every click as consumed.
            return true;
        });

        popup.show();//showing popup menu
    }

    /**
     * Fills the header from myInfo and fansList, then recomputes isWatching, isPrivate and the
     * watch text before updateLabel applies the enable rules.
     */
    private void setUpHeader() {
        Glide.with(this).load(CommonUtils.decodeUrl(myInfo.coverPhoto)).into(imgCover);
        Glide.with(this).load(CommonUtils.decodeUrl(myInfo.profilePic)).into(profileimg);
        // A null kicks_count shows "0"; for example 12 gives "12\nKICKS".
        totalkicksbtn.setText(String.valueOf(myInfo.kicks_count != null ? myInfo.kicks_count : "0") + "\nKICKS");
        totalfansbtn.setText(String.valueOf(fansList.size()) + "\nFANS");

        String fullname = myInfo.firstname + " " + myInfo.lastname;
        String username = "@" + myInfo.username;
        txtUserName.setText(fullname + "\n" + username);
        sportstype.setText(myInfo.sportType + "\nSPORTS TYPE");
        // Verification is compared as the string "1"; any other value hides the badge.
        if (myInfo.admin_verified.equalsIgnoreCase("1")) {
            verfied.setVisibility(View.VISIBLE);
        } else {
            verfied.setVisibility(View.GONE);
        }

        shortDesc.setText(myInfo.userBio);
        // Reset before the scan so a stale true from an earlier load cannot survive; the loop
        // stops at the first case-insensitive match, and an exception is printed and leaves the
        // value the scan had reached.
        isWatching = false;
        try {
            for (int i = 0; i < myInfo.followers.size(); i++) {
                String uid = myInfo.followers.get(i);
                if (uid.equalsIgnoreCase(userDetail.id)) {
                    isWatching = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String watchStatus = "Watch";
        // On the viewer's own profile the status stays "Watch" and isPrivate is left unchanged.
        if (!userProfileId.equalsIgnoreCase(userDetail.id)) {
            isPrivate = myInfo.private_profile.equalsIgnoreCase("1");
            if (isWatching) {
                watchStatus = "Watching";
            }
        }
        watch = String.valueOf(watchList.size()) + "\n" + watchStatus;
        updateLabel();
    }

    /**
     * Blocked shows a red "UNBLOCK" label and hides the eye button; otherwise the watch text
     * returns. The watch button disabled here is re-enabled by updateLabel unless the profile is
     * private and not watched.
     */
    private void updateButton(boolean isblocked) {

        if (isblocked) {
            watchlabel.setBackgroundColor(getResources().getColor(R.color.red));
            watchlabelisRed = true;
            watchlabel.setText("UNBLOCK");
            watchbtn.setEnabled(true);
            eyebtn.setVisibility(View.GONE);
            blockStatus = true;
        } else {
            watchlabelisRed = false;
            watchlabel.setText(watch);
            eyebtn.setVisibility(View.VISIBLE);
            blockStatus = false;
            watchbtn.setEnabled(false);
        }
        updateLabel();
    }

    /**
     * isblocked means the viewer blocked this user; isblockme means this user blocked the viewer.
     */
    private void updateHeader() {

        boolean isblocked = userDetail.blocked_users.contains(userProfileId);
        updateButton(isblocked);
        boolean isblockme = myInfo.blocked_users.contains(userDetail.id);

        // For another user, the tabs are dropped and the notice shown when private_profile is
        // anything but "0" or either side has blocked; this holds even if the viewer already
        // watches a private profile.
        if (!userProfileId.equalsIgnoreCase(userDetail.id) && (!myInfo.private_profile.equalsIgnoreCase("0") || isblockme || isblocked)) {
            doRefrsh = false;
            reloadFragments(false);
            blockTextView.setVisibility(View.VISIBLE);

            // The notice text prefers the viewer's own block, then privacy, then being blocked by
            // the other user.
            if (!isblocked) {
                if (myInfo.private_profile.equalsIgnoreCase("1")) {
                    blockText.setTextColor(getResources().getColor(R.color.gray));
                    blockText.setText("This user has set profile to private");
                } else if (isblockme) {
                    blockText.setTextColor(getResources().getColor(R.color.red));
                    blockText.setText("You have been blocked by this user");
                }
            } else {
                blockText.setTextColor(getResources().getColor(R.color.red));
                blockText.setText("This user has been blocked");
            }

        } else {
            blockTextView.setVisibility(View.GONE);
            doRefrsh = true;
            reloadFragments(true);
        }
    }

    /**
     * Does nothing on the viewer's own profile; otherwise it follows or unfollows based on
     * isWatching, and on success reloadFollowers recomputes isWatching, the counts and the label.
     */
    private void setEyebtn() {
        if (!userDetail.id.equalsIgnoreCase(userProfileId)) {
            progressView.setVisibility(View.VISIBLE);
            if (isWatching) {
                HashMap<String, Object> unfollowparam = new HashMap<>();
                unfollowparam.put("user_id", userDetail.id);
                unfollowparam.put("to_unfollow_id", userProfileId);

                mNetworkFragment.enqueue(
                        mNetworkFragment.getApi().unFollowUserRequest(unfollowparam),
                        Objects.requireNonNull(mNetworkFragment).new CallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                Toast.makeText(UserProfileActivity.this.getApplicationContext(), response.message, Toast.LENGTH_SHORT).show();
                                loadFollowers();
                                progressView.setVisibility(View.GONE);
                            }
                            @Override
                            public void onError(RetrofitError error, boolean networkError) {
                                super.onError(error, networkError);
                                progressView.setVisibility(View.GONE);
                            }
                        });
            } else {
                HashMap<String, Object> param = new HashMap<>();
                param.put("user_id", userDetail.id);
                param.put("to_follow_id", userProfileId);
                mNetworkFragment.enqueue(
                        mNetworkFragment.getApi().followUserRequest(param),
                        Objects.requireNonNull(mNetworkFragment).new CallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                Toast.makeText(UserProfileActivity.this.getApplicationContext(), response.message, Toast.LENGTH_SHORT).show();
                                loadFollowers();
                                progressView.setVisibility(View.GONE);
                            }
                            @Override
                            public void onError(RetrofitError error, boolean networkError) {
                                super.onError(error, networkError);
                                progressView.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    /**
     * Example: another user's private profile, not watched, not blocked gives disabled watch and
     * fans buttons with a gray label; the viewer's own profile always enables both.
     */
    private void updateLabel() {
        if (isPrivate) {
            watchbtn.setEnabled(isWatching ? true : false);
            totalfansbtn.setEnabled(isWatching ? true : false);
        } else {
            watchbtn.setEnabled(true);
            totalfansbtn.setEnabled(true);
        }

        if (userDetail.id.equalsIgnoreCase(userProfileId)) {
            watchbtn.setEnabled(true);
            totalfansbtn.setEnabled(true);
        }
        // While blocked, the red background set by updateButton is kept and the watch button stays
        // enabled so the UNBLOCK tap reaches blockAction.
        if (!blockStatus)
            watchlabel.setBackgroundColor(getResources().getColor(isWatching ? R.color.textColorAlternate : R.color.gray));
        else {
            watchbtn.setEnabled(true);
        }
    }

    /**
     * Passes the current fans list with both ids; request code 3 identifies this launch.
     */
    private void fansListButtonAction() {
        Intent intent = new Intent(this, FansActivity.class);
        intent.putExtra("fanslist", fansList);
        intent.putExtra("myId", userDetail.id);
        intent.putExtra("openId", userProfileId);
        startActivityForResult(intent, 3);
    }

    private void watchListButtonAction() {
        // The red label means the viewer has blocked this user, so the tap unblocks; otherwise the
        // watch list opens with request code 9.
        if (watchlabelisRed) {
            blockAction(false);
        } else {
            Intent intent = new Intent(this, WatchList.class);
            intent.putExtra("watchlist", watchList);
            intent.putExtra("myId", userDetail.id);
            intent.putExtra("openId", userProfileId);
            startActivityForResult(intent, 9);
        }
    }

    /**
     * Fetches users for the profiled id through AppController's API services; an empty list
     * changes nothing, and the spinner is hidden on both success and error.
     */
    private void loadFollowers() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userProfileId);

        progressView.setVisibility(View.VISIBLE);
        Observable<AllUsersResponse> request =
                AppController.getInstance(this).getApiServices().getAllUsers(params);

        mNetworkFragment.enqueue(request,
                Objects.requireNonNull(mNetworkFragment).new CallBack<AllUsersResponse>() {
                    @Override
                    public void onSuccess(AllUsersResponse response) {
                        if (response.allUsers.size() > 0) {
                            // The cast assumes the response list is an ArrayList.
                            allUsers = (ArrayList<UserDetail>) response.allUsers;
                            getFansWatchList();
                        }
                        progressView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(RetrofitError error, boolean networkError) {
                        super.onError(error, networkError);
                        progressView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Matches the profiled user by case-insensitive id; with no match every header button is
     * disabled and a toast is shown, leaving myInfo as before.
     */
    private void getFansWatchList() {
        Filter.Predicate<UserDetail> myPredicate =
                new Filter.Predicate<UserDetail>() {
                    @Override
                    public boolean apply(UserDetail object) {
                        return object.id.equalsIgnoreCase(userProfileId);
                    }
                };
        ArrayList<UserDetail> results = (ArrayList<UserDetail>) Filter.filter(allUsers, myPredicate);
        if (results.isEmpty()) {
            isUserFound = false;

            watchbtn.setEnabled(false);
            totalfansbtn.setEnabled(false);
            eyebtn.setEnabled(false);
            totalkicksbtn.setEnabled(false);
            Toast.makeText(this, "Can not retrieve the data", Toast.LENGTH_SHORT).show();

        } else {
            watchbtn.setEnabled(true);
            totalfansbtn.setEnabled(true);
            eyebtn.setEnabled(true);
            totalkicksbtn.setEnabled(true);
            isUserFound = true;
            // The first match is taken when duplicates exist.
            myInfo = results.get(0);
            // Null followers and blocked lists become empty lists so the later contains checks
            // cannot throw.
            myInfo.followers = myInfo.followers != null ? myInfo.followers : new ArrayList<String>();
            myInfo.blocked_users = myInfo.blocked_users != null ? myInfo.blocked_users : new ArrayList<String>();
            // On the viewer's own profile the fresh record also replaces the cached session user.
            if (myInfo.id.equals(userDetail.id)) {
                updateMyInfo(myInfo);
            }

            // Removing the profiled user keeps it out of its own fans and watch lists.
            allUsers.remove(myInfo);
            Filter.Predicate<UserDetail> fansPredicate =
                    new Filter.Predicate<UserDetail>() {
                        @Override
                        public boolean apply(UserDetail object) {
                            // Fans are users whose id appears in myInfo.followers.
                            return myInfo.followers.contains(object.id);
                        }
                    };
            fansList = (ArrayList<UserDetail>) Filter.filter(allUsers, fansPredicate);

            Filter.Predicate<UserDetail> followingPredicate =
                    new Filter.Predicate<UserDetail>() {
                        @Override
                        public boolean apply(UserDetail object) {
                            // Watched users are those whose string "following" field equals
                            // "true", ignoring case.
                            return object.id != userProfileId && object.following.equalsIgnoreCase("true");
                        }
                    };

            watchList = (ArrayList<UserDetail>) Filter.filter(allUsers, followingPredicate);

            // setUpHeader must run first because updateHeader calls updateButton, which shows the
            // watch text setUpHeader builds.
            setUpHeader();
            updateHeader();
        }

    }

    /**
     * Writes the record into the session user and saves it, then makes it the viewer; it expects a
     * signed-in user to be present.
     */
    private void updateMyInfo(UserDetail userInfo){
        SessionManager sessionManager = AppController.getInstance(UserProfileActivity.this).getSessionManager();
        User user = sessionManager.getCurrentLoggedInUser();
        user.userDetails = userInfo;
        sessionManager.saveUserObj(user);
        userDetail = userInfo;
    }

    /**
     * Sends is_blocked as "true" or "false"; on success it edits the viewer's blocked list,
     * persists it through updateMyInfo and redraws the header, and only a new block also deletes
     * the shared recent chats.
     */
    private void blockAction(boolean isblock) {
        progressView.setVisibility(View.VISIBLE);
        HashMap<String, Object> blockparam = new HashMap<>();
        blockparam.put("user_id", userDetail.id);
        blockparam.put("target_user_id", userProfileId);
        blockparam.put("is_blocked", String.valueOf(isblock).toLowerCase());

        mNetworkFragment.enqueue(
                mNetworkFragment.getApi().blockAndUnblockUser(blockparam),
                Objects.requireNonNull(mNetworkFragment).new CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {

                        Toast.makeText(UserProfileActivity.this, response.message, Toast.LENGTH_SHORT).show();
                        progressView.setVisibility(View.GONE);

                        if (isblock) {
                            userDetail.blocked_users.add(userProfileId);
                            blockFromFireStore();
                        } else {
                            userDetail.blocked_users.remove(userProfileId);
                        }
                        updateMyInfo(userDetail);
                        // Reset before updateHeader, whose updateButton writes "UNBLOCK" over it
                        // if the user is still blocked.
                        watchlabel.setText(watch);
                        updateHeader();
                    }

                    @Override
                    public void onError(RetrofitError error, boolean networkError) {
                        super.onError(error, networkError);
                        progressView.setVisibility(View.GONE);
                    }

                }
        );
    }

    /**
     * Mirrors blockAction for muting but only edits the viewer's muted list, which sets the next
     * menu label; the header is not redrawn.
     */
    private void muteAction(boolean ismute) {
        progressView.setVisibility(View.VISIBLE);
        HashMap<String, Object> muteparam = new HashMap<>();
        muteparam.put("user_id", userDetail.id);
        muteparam.put("target_user_id", userProfileId);
        muteparam.put("is_muted", String.valueOf(ismute).toLowerCase());

        mNetworkFragment.enqueue(
                mNetworkFragment.getApi().muteAndUnmuteUser(muteparam),
                Objects.requireNonNull(mNetworkFragment).new CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        progressView.setVisibility(View.GONE);
                        Toast.makeText(UserProfileActivity.this, response.message, Toast.LENGTH_SHORT).show();
                        if (ismute) {
                            userDetail.muted_users.add(userProfileId);
                            muteFromFireStore();
                        } else {
                            userDetail.muted_users.remove(userProfileId);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error, boolean networkError) {
                        super.onError(error, networkError);
                        progressView.setVisibility(View.GONE);
                    }
                }
        );
    }


    /**
     * Deletes the "Recent" documents whose ChatRoomId is the profiled id followed by the viewer
     * id; deletions run without waiting for the result.
     */
    private void muteFromFireStore(){
        fs.collection("Recent").whereEqualTo("ChatRoomId",userProfileId + userDetail.id)
                .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if(!queryDocumentSnapshots.isEmpty() ) {
                    for (DocumentSnapshot snapshot : queryDocumentSnapshots.getDocuments()){
                        snapshot.getReference().delete();
                    }
                }
            }
        });
    }

    /**
     * Queries both id orders, e.g. profiled "b2" and viewer "a1" give "b2a1" and "a1b2", deleting
     * every matching "Recent" document; an empty result does nothing.
     */
    private void blockFromFireStore(){

        fs.collection("Recent").whereEqualTo("ChatRoomId",userProfileId + userDetail.id)
                .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if(!queryDocumentSnapshots.isEmpty() ) {
                    for (DocumentSnapshot snapshot : queryDocumentSnapshots.getDocuments()){
                        snapshot.getReference().delete();
                    }
                }
            }
        });

        fs.collection("Recent").whereEqualTo("ChatRoomId",userDetail.id  + userProfileId)
                .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if(!queryDocumentSnapshots.isEmpty() ) {
                    for (DocumentSnapshot snapshot : queryDocumentSnapshots.getDocuments()){
                        snapshot.getReference().delete();
                    }
                }
            }
        });
    }
    /**
     * True builds a fresh adapter, restores selectedTab and recolors the tabs; false clears tabs
     * and pages. The page listener is set again on each call, replacing the earlier one.
     */
    private void reloadFragments(boolean shouldReload) {
        if (shouldReload) {
            setupViewPager(viewPager);
            tabs.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(selectedTab);
            UpdateColors.changeSelectedTabColor(this, tabs, colors[1]);

        } else {
            tabs.removeAllTabs();
            viewPager.removeAllViews();
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                selectedTab = i;
                UpdateColors.changeSelectedTabColor(UserProfileActivity.this, tabs, colors[1]);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Pager adapter over two parallel lists, where a position indexes both the fragment and its
     * title; all addFragment calls must happen before the adapter is set, since the count comes
     * from the fragment list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * The add order fixes the positions (0 kicks, 1 teams, 2 media, 3 likes) that selectedTab
     * indexes; an offscreen limit of 3 keeps all four pages alive at once.
     */
    private void setupViewPager(ViewPager viewPager) {
        UserProfileActivity.ViewPagerAdapter adapter = new UserProfileActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ProfileKicksFragment(), getString(R.string.kicks));
        adapter.addFragment(new TeamFragment(), getString(R.string.teams));
        adapter.addFragment(new MediaFragment(), getString(R.string.media));
        adapter.addFragment(new LikesFragment(), getString(R.string.likes));
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
    }

    public void showProgressDialog(){
        progressDlg.show();
    }

    /**
     * Dismisses only when showing and all four load flags are true, so an early call leaves it up
     * and the last finishing loader must call again.
     */
    public void hideProgressDialog(){
        if(progressDlg.isShowing() && isLoadKickFinish && isLoadLikeFinish && isLoadMediaFinish && isLoadTeamFinish)
            progressDlg.dismiss();
    }
}
