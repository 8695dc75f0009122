/*
 * Stores and reads two theme colours per signed-in user in a SharedPreferences file named after
 * the user id plus "colors", and paints TabLayout tab backgrounds. getUserColors falls back to
 * colorPrimary and textColorAlternate when nothing is saved, and returns primary first and
 * alternate second. Both reading and writing need a current logged-in user to build the file name.
 */
package net.pelvevel.isporty;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.material.tabs.TabLayout;

public class UpdateColors {

    public static void saveUserColors(Activity activity, Integer userPrimatyColor, Integer userAlternateColor) {

        SharedPreferences.Editor pref = activity.getSharedPreferences(AppController.getInstance(activity).getSessionManager().getCurrentLoggedInUser().userDetails.id + "colors", Context.MODE_PRIVATE).edit();
        pref.putInt("PrimaryColor", userPrimatyColor);
        pref.putInt("AlternateColor", userAlternateColor);

        pref.apply();
        pref.commit();
    }

    public static Integer[] getUserColors(Activity activity) {

        SharedPreferences colors = activity.getSharedPreferences(AppController.getInstance(activity).getSessionManager().getCurrentLoggedInUser().userDetails.id + "colors", Context.MODE_PRIVATE);
        return new Integer[]{
                colors.getInt("PrimaryColor", activity.getResources().getColor(R.color.colorPrimary)),
                colors.getInt("AlternateColor", activity.getResources().getColor(R.color.textColorAlternate))
        };

    }

    public static void changeSelectedTabColor(Activity activity, TabLayout tabLayout, Integer selectedTabColor) {
        Integer tabNumber = tabLayout.getTabCount();
        Integer currenTabNumber = tabLayout.getSelectedTabPosition();
        // The selected tab gets selectedTabColor and every other tab gets R.color.blue, so calling
        // this after each selection change repaints all tabs.
        for (Integer i = 0; i < tabNumber; i++) {
            if (i == currenTabNumber) {
                tabLayout.getTabAt(i).view.setBackgroundColor(selectedTabColor);
            } else {
                tabLayout.getTabAt(i).view.setBackgroundColor(activity.getResources().getColor(R.color.blue));
            }
        }
    }
}
