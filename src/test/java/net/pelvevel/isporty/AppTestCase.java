package net.pelvevel.isporty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import backend.Backend;

import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.networking.ApiFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app against the backend stand-in on this machine, and waits as a user does for the
 * network and the main thread.
 */
public abstract class AppTestCase {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend();
        System.setProperty("isporty.api.url", backend.start());
        System.setProperty("isporty.fcm.url", backend.fcmUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Lets the main thread run until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A user registered through the app's own API client. */
    protected static User register(String username, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("firstname", "First" + username);
        params.put("lastname", "Last");
        params.put("username", username);
        params.put("email", username + "@mail.example");
        params.put("password", password);
        return ApiFactory.get().registerFirstPhase(params).blockingFirst();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
