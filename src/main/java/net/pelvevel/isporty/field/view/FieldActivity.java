/*
 * Runs the main screen, which holds three tabbed pages in a ViewPager under a colored app bar,
 * plus a popup menu that opens other screens and a search button. onCreate marks the signed-in
 * user online in the Firestore "User" collection with the device token, loads the user's chosen
 * colors, builds the pager and wires the listeners. Tab selection, page scrolling and onResume all
 * end in updateColors, which repaints from the primaryColor and alterColor fields. Logout from the
 * menu marks the user offline and clears the stored session before finishing.
 */
package net.pelvevel.isporty.field.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.UpdateColors;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.field.subfeature_kicks.view.KicksFragment;
import net.pelvevel.isporty.field.subfeature_notif.view.NotificationFragment;
import net.pelvevel.isporty.field.subfeature_pass.view.PassFragment;
import net.pelvevel.isporty.news.view.NewsActivity;
import net.pelvevel.isporty.onboarding.sign_in.SignInActivity;
import net.pelvevel.isporty.settings.SettingsActivity;
import net.pelvevel.isporty.sporty.Sporty;
import net.pelvevel.isporty.transfers.TransfersActivity;

public class FieldActivity extends AppCompatActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.imgOptionsMenu)
    ImageView imgOptionsMenu;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    private static final String TAG = "FieldActivity";
    /**
     * Colors used by updateColors. They are first read from resources in onCreate, then
     * overwritten by the user's saved colors, and reloaded in each onResume.
     */
    Integer primaryColor, alterColor;
    PublicFunctions pf = new PublicFunctions();

    /**
     * Device token from the session manager, sent with the user's document when going online.
     */
    String tokken = "";
    FirebaseFirestore fs = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field);
        ButterKnife.bind(this);

        tokken = AppController.getInstance(this).getSessionManager().getDeviceToken();
        // These resource colors are only defaults. A few lines later they are replaced by
        // UpdateColors.getUserColors, whose array holds the primary color at index 0 and the
        // alternate color at index 1.
        primaryColor = getResources().getColor(R.color.colorPrimary);
        alterColor = getResources().getColor(R.color.textColorAlternate);

        // The Firestore document id comes from pf.myInfo(this).id, so a signed-in user record must
        // exist before this screen opens.
        pf.goOnline(fs.collection("User").document(pf.myInfo(this).id), tokken);
        Integer[] updatedColors = UpdateColors.getUserColors(this);
        primaryColor = updatedColors[0];
        alterColor = updatedColors[1];


        setupViewPager();
        // Creates one tab per adapter page, titled from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Builds a new popup on each tap, anchored to the options icon, and attaches the shared
        // onMenuItemClickListener.
        imgOptionsMenu.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(FieldActivity.this, imgOptionsMenu);
            popupMenu.getMenuInflater().inflate(R.menu.owner_header_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(onMenuItemClickListener);
            popupMenu.show();
        });
        imgSearch.setOnClickListener(v -> pf.openSearchPage(FieldActivity.this));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateColors();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // onPageScrolled fires many times during a swipe, so the colors are reapplied on each
        // scroll callback, not just once per page change.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateColors();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Paints once directly so the app bar and the selected tab get the user colors without
        // waiting for a tab or scroll event.
        updateColors();
    }

    /**
     * Chooses the action by menu item id. Each screen it opens is started with
     * FLAG_ACTIVITY_NEW_TASK. Every item, matched or not, reports the click as handled by
     * returning true.
     */
    private final PopupMenu.OnMenuItemClickListener onMenuItemClickListener = item -> {
        if (item.getItemId() == R.id.menuSettings) {
            Intent i = new Intent(FieldActivity.this, SettingsActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } // logout
        else if (item.getItemId() == R.id.menuLogout) {
            // Logout runs in this order: start the sign-in screen, mark the user's document
            // offline using the id from pf.myInfo before the stored user object is cleared, reset
            // the sign-in flag, clear the user object, then finish so this screen leaves the back
            // stack.
            Intent intent = new Intent(FieldActivity.this, SignInActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            pf.goOffline(fs.collection("User").document(pf.myInfo(FieldActivity.this).id));
            AppController.getInstance(FieldActivity.this).getSessionManager().setIS_USER_SIGN_IN(false);
            AppController.getInstance(FieldActivity.this).getSessionManager().saveUserObj(null);
            finish();
        } //news
        else if (item.getItemId() == R.id.menuNews) {
            Intent i = new Intent(FieldActivity.this, NewsActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } //transfer
        else if (item.getItemId() == R.id.menuTransfer) {
            Intent i = new Intent(FieldActivity.this, TransfersActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else if (item.getItemId() == R.id.menuContactus) {
            // ACTION_SENDTO with a mailto URI targets only mail apps. When none is installed,
            // startActivity throws ActivityNotFoundException and a toast is shown instead.
            Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
            email.putExtra(Intent.EXTRA_SUBJECT, "iSporty");
            try {
                startActivity(email);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Mail account not configured", Toast.LENGTH_SHORT).show();
            }
        } //profile
        else if (item.getItemId() == R.id.menuProfile) {
            pf.openProfiel(FieldActivity.this, pf.myInfo(FieldActivity.this).id);
        } else if (item.getItemId() == R.id.menuSporty) {
            Intent i = new Intent(FieldActivity.this, Sporty.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        return true;
    };

    /**
     * Reads both color fields, so they must be set before any caller runs. Recoloring the selected
     * tab is left to UpdateColors.changeSelectedTabColor.
     */
    void updateColors() {
        appBarLayout.setBackgroundColor(primaryColor);
        UpdateColors.changeSelectedTabColor(FieldActivity.this, tabLayout, alterColor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the saved colors each time this screen returns, so a color change made on
        // another screen takes effect.
        Integer[] updatedColors = UpdateColors.getUserColors(this);
        primaryColor = updatedColors[0];
        alterColor = updatedColors[1];
        updateColors();
    }

    /**
     * The order of adding sets the tab order: index 0 kicks, 1 notifications, 2 pass. An offscreen
     * limit of 2 keeps both neighbours of any page alive, so with three pages none is torn down
     * while swiping.
     */
    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new KicksFragment(), getString(R.string.kicks));
        adapter.addFragment(new NotificationFragment(), getString(R.string.notifications));
        adapter.addFragment(new PassFragment(), "Pass");
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
    }

    /**
     * Pager adapter backed by two parallel lists. addFragment appends to both, so position i names
     * the same page in each list, and getCount follows the fragment list.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance that was passed to addFragment. A position outside the
            // list throws IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
