/*
 * Base for Robolectric tests that drive real activities against a Backend started once per class.
 * startBackend puts its URLs into system properties, and the @Before step resets the EventBus
 * default instance. The helpers create data through ApiFactory calls that block until the backend
 * answers. The UI helpers start activities, find views by type or by text across every shown
 * window, and tap them. Each UI helper idles the main looper afterwards, so posted work runs
 * before the next assertion.
 */
package net.pelvevel.isporty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.models.UserKicks;
import net.pelvevel.isporty.networking.ApiFactory;
import net.pelvevel.isporty.utils.SessionManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app against the backend stand-in on this machine, and waits as a user does for the
 * network and the main thread.
 */
public abstract class AppTestCase {

    /**
     * Shared by all tests of a subclass. It is created in startBackend and stopped after the
     * class; the tests read its pushes map.
     */
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend();
        // Both properties are set here, before any test in the class makes a request.
        System.setProperty("isporty.api.url", backend.start());
        System.setProperty("isporty.fcm.url", backend.fcmUrl());
    }

    /** Screens of earlier tests are never destroyed: a fresh event bus keeps them out of this one. */
    @Before
    public void freshEventBus() throws Exception {
        // Clearing EventBus's private static defaultInstance by reflection makes the next
        // EventBus.getDefault() build a new bus. This depends on that field name inside the
        // library.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Lets the main thread run until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 000 ms from now. The condition is checked after each idle, so one
        // that already holds returns after a single idle; waitFor(() -> true) therefore just
        // drains the main thread once.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs every task queued on the main looper, including callbacks that network threads
            // posted since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Fails only once the deadline has passed and the condition still does not hold.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The 20 ms sleep gives background threads time to answer before the next idle.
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
        // blockingFirst waits for the first emission and rethrows a failed request as an
        // exception, which fails the test.
        return ApiFactory.get().registerFirstPhase(params).blockingFirst();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible; the
        // idle then lets the work those steps posted run before the caller looks.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Sets the text directly without key events; text watchers on the view still fire.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void tap(View view) {
        // The two asserts reject a hidden view and one whose click has no listener, because
        // performClick returns false when no listener ran.
        assertTrue(view.isShown());
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call takes the next started intent off the shadow's queue, so a second call returns
        // the one after it, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Saves the user as signed in, as a successful sign-in does. */
    protected static void signIn(User user) {
        // Writes through the same preferences file the app reads, so an activity started
        // afterwards finds this user; a second call replaces the earlier user.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.saveUserObj(user);
        session.setIS_USER_SIGN_IN(true);
    }

    /** Posts a kick as that user's app does. */
    protected static void postKick(User user, String text) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // The kick is sent as multipart form fields with an empty file list, so it carries text
        // only.
        params.put("user_id", RequestBody.create(MultipartBody.FORM, user.userDetails.id));
        params.put("description", RequestBody.create(MultipartBody.FORM, text));
        ApiFactory.get().addKick(new ArrayList<>(), params).blockingFirst();
    }

    /** Finishes registration step 2 as the user's app does, with the privacy given. */
    protected static void accountInfo(User user, String bio, boolean isPrivate) {
        HashMap<String, RequestBody> fields = new HashMap<>();
        fields.put("user_id", RequestBody.create(MultipartBody.FORM, user.userDetails.id));
        fields.put("user_bio", RequestBody.create(MultipartBody.FORM, bio));
        fields.put("phone_number", RequestBody.create(MultipartBody.FORM, "+15550100"));
        // String.valueOf turns the flag into "true" or "false" for the form field.
        fields.put("private_profile", RequestBody.create(MultipartBody.FORM, String.valueOf(isPrivate)));
        fields.put("sport_type", RequestBody.create(MultipartBody.FORM, "Baseball"));
        fields.put("country", RequestBody.create(MultipartBody.FORM, "United States"));
        // A one-byte body typed image/png is sent as the profile_pic file named me.png.
        MultipartBody.Part picture = MultipartBody.Part.createFormData("profile_pic", "me.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1}));
        ApiFactory.get().registerSecondPhase(picture, fields).blockingFirst();
    }

    protected static void watch(User who, User whom) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", who.userDetails.id);
        params.put("to_follow_id", whom.userDetails.id);
        ApiFactory.get().followUserRequest(params).blockingFirst();
    }

    /** The windows on the screen, the topmost last (dialogs and popup menus over activities). */
    @SuppressWarnings("unchecked")
    protected static List<View> windows() {
        // Reads the hidden mViews list of WindowManagerGlobal by reflection; it holds one root
        // view per added window. Only shown roots are kept, so a dismissed dialog is not searched.
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> shown = new ArrayList<>();
            for (View view : (List<View>) views.get(instance)) if (view.isShown()) shown.add(view);
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the text in the topmost window that shows it: a menu item, dialog button or row. */
    /** The first view of the type in the tree, depth first. */
    protected static <T extends View> T first(View root, Class<T> type) {
        // The root is checked before its children, so a matching root wins; the result is null
        // when nothing in the tree matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The kicks on the user's home feed, as the backend answers them. */
    protected static List<UserKicks> kicksOf(User user) {
        HashMap<String, Object> ask = new HashMap<>();
        ask.put("user_id", user.userDetails.id);
        return ApiFactory.get().getUserHomepageKicks(ask).blockingFirst().userKicks;
    }

    protected static void tapText(String text) {
        List<View> windows = windows();
        // Walks from the last window down, so text in a dialog or menu is found before the same
        // text in the activity beneath it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = withText(windows.get(i), text);
            if (found == null) continue;
            View target = found;
            // Climbs from the matched TextView to its first clickable ancestor. Inside an
            // AdapterView the row is clicked through performItemClick instead, the way list items
            // receive clicks.
            while (!target.isClickable() && target.getParent() instanceof View) {
                if (target.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) target.getParent();
                    // Maps the child back to its adapter position and passes that position's item
                    // id, as a real click would.
                    int position = list.getPositionForView(target);
                    list.performItemClick(target, position, list.getItemIdAtPosition(position));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
                target = (View) target.getParent();
            }
            // If no ancestor is clickable, the climb stops at the window root and the assertion in
            // tap fails there.
            tap(target);
            return;
        }
        // Reached only when no shown window contains a TextView whose text equals this string
        // exactly.
        throw new AssertionError("no \"" + text + "\" on the screen");
    }

    protected static View withText(View root, String text) {
        // Hidden subtrees are skipped, so invisible copies of the text don't count; the match is
        // on the whole text and is case-sensitive.
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of a list row, scrolled into place. */
    protected static View row(RecyclerView list, int position) {
        // Scrolls, idles, then forces a 480 x 800 measure and layout so the holder for this
        // position exists. Without one, findViewHolderForAdapterPosition returns null and the
        // itemView access throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
