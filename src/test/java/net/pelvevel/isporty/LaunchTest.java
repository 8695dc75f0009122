/*
 * Each test starts SplashActivity the way the launcher would and checks which activity it opens
 * once the splash delay ends. afterSplash asserts that exactly one launcher activity exists and
 * that it is SplashActivity. It then advances the main looper 2.9 s and checks that nothing has
 * started, advances 0.2 s more and returns the intent that was started. The session written before
 * the call decides the target.
 */
package net.pelvevel.isporty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.List;

import net.pelvevel.isporty.field.view.FieldActivity;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.onboarding.sign_in.SignInActivity;
import net.pelvevel.isporty.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Launch routing: the manifest's launcher shows the splash, then opens sign-in or the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Robolectric gives each test a fresh application, so the preferences start empty in every
     * test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private Intent afterSplash() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The 2900 ms and 200 ms steps bracket the switch between 2.9 and 3.1 s after setup; a
        // delay outside that window fails one of the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void nobodySignedInOpensSignIn() throws Exception {
        // With no saved session, the splash opens SignInActivity.
        assertEquals(new ComponentName(context, SignInActivity.class), afterSplash().getComponent());
    }

    @Test
    public void savedUserOpensHomeScreen() throws Exception {
        SessionManager session = new SessionManager(context);
        // JSON holding only userDetails.id is enough for this check; together with the sign-in
        // flag it sends the splash to FieldActivity.
        session.saveUserObj(new Gson().fromJson("{\"userDetails\":{\"id\":\"1\"}}", User.class));
        session.setIS_USER_SIGN_IN(true);
        assertEquals(new ComponentName(context, FieldActivity.class), afterSplash().getComponent());
    }
}
