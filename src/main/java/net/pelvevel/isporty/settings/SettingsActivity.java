/*
 * Sets up the settings screen. After binding the views, it colours the toolbar and tab strip with
 * the first of the user's colours, puts two fragment pages into a ViewPager through
 * FieldActivity's pager adapter, and links the tabs to the pager.
 */
package net.pelvevel.isporty.settings;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.UpdateColors;
import net.pelvevel.isporty.field.view.FieldActivity;

/**
 * The user's settings: basic info (names, username, password) and account info (bio, phone,
 * privacy, sport, country), one tab each.
 */
public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // ButterKnife.bind must follow setContentView, since it looks up the annotated views in
        // the layout that was just set. The fields stay null until it runs.
        ButterKnife.bind(this);
        // Only index 0 of the user's colour array is used, on both the toolbar and the tabs.
        Integer[] colors = UpdateColors.getUserColors(this);
        toolbar.setBackgroundColor(colors[0]);
        tabLayout.setBackgroundColor(colors[0]);

        FieldActivity.ViewPagerAdapter adapter = new FieldActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BasicInfoFragment(), "Basic Info");
        adapter.addFragment(new AccountInfoFragment(), "Account Info");
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be set first.
        tabLayout.setupWithViewPager(viewPager);

        imgBack.setOnClickListener(v -> finish());
    }

}
