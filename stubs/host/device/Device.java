/*
 * Stand-in for the phone: Robolectric runs the app as Android would (the manifest's launcher
 * activity inside the app's Application), hands it a device token as FCM would, then reads
 * commands from standard input or a script file and prints what the screen shows. The backend
 * stand-in runs beside it on this machine. See the README for the commands.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import backend.Backend;

import net.pelvevel.isporty.remotenotifications.ReceivedNotifications;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    /** java device.Device [script]: starts the backend stand-in, then the phone. */
    public static void main(String[] args) throws Exception {
        Backend backend = new Backend();
        System.setProperty("isporty.api.url", backend.start());
        System.setProperty("isporty.fcm.url", backend.fcmUrl());
        if (args.length > 0) System.setProperty("device.script", args[0]);
        Result result = new JUnitCore().run(Request.method(Device.class, "phone"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the stack, and who waits for its result. */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        Screen parent;
        int requestCode = -1;

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    private Application app;
    private int toastsSeen;
    /** An outside app (the camera) asked for a result: pick answers it. */
    private Screen waitingForCamera;
    private Intent cameraIntent;
    private Object permissionAnswered;

    @Test
    public void phone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A real phone gets its token from FCM, which may also renew it later; here the app's
        // messaging service gets one made-up token, "device-" followed by a random UUID, only once
        // at start, from a service instance built just for this call.
        Robolectric.buildService(ReceivedNotifications.class).create().get().onNewToken("device-" + UUID.randomUUID());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch(launcher, null, -1);
        settle();
        String script = System.getProperty("device.script");
        BufferedReader in = new BufferedReader(script == null ? new InputStreamReader(System.in) : new FileReader(script));
        System.out.println("Phone ready: type 'show', 'tap T', 'long T', 'type T text', 'pull T', 'scroll list#row', 'back', 'wait S', 'pick FILE...', 'push TITLE CONTENT', 'notifications', 'shot FILE.png' or 'quit'.");
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                run(line);
            } catch (Exception | AssertionError e) {
                System.out.println("! " + e);
            }
            // A moment passes, as between a person's taps, and the screen draws a frame, so
            // animations such as a page swipe end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            settle();
            draw();
            printToasts();
        }
    }

    private void run(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String command = words[0];
        String arg = words.length > 1 ? line.substring(command.length()).trim() : "";
        switch (command) {
            case "show": show(); break;
            case "tap": tap(find(arg)); break;
            case "long": find(arg).performLongClick(); break;
            case "pull": pull(find(arg)); break;
            case "scroll": scroll(arg); break;
            case "type": type(words[1], words.length > 2 ? words[2] : ""); break;
            case "back": back(); break;
            case "wait": wait(Double.parseDouble(arg)); break;
            case "pick": pick(arg.split("\\s+")); break;
            case "push": push(words[1], words.length > 2 ? words[2] : ""); break;
            case "notifications": notifications(); break;
            case "shot": shot(arg); break;
            default: System.out.println("! unknown command " + command);
        }
    }

    // ---- activities as Android runs them ----

    private void launch(Intent intent, Screen parent, int requestCode) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info != null && info.activityInfo != null && app.getPackageName().equals(info.activityInfo.packageName) ? info.activityInfo.name : null;
        if (name == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // answered in settle
        }
        // Android would hand an intent that no activity of this app resolves to another app or a
        // chooser. Here nothing opens and the intent is only printed. If a result was asked for,
        // the asking screen and its intent are kept so that pick can answer as the camera would.
        if (name == null) {
            System.out.println("(opens outside the app: " + intent.getAction() + " " + (intent.getData() != null ? intent.getData() : "") + ")");
            if (requestCode >= 0) {
                waitingForCamera = parent;
                cameraIntent = intent;
            }
            return;
        }
        Screen top = top();
        if (top != null) top.controller.pause().stop();
        Screen screen = new Screen();
        screen.intent = intent;
        screen.parent = parent;
        screen.requestCode = requestCode;
        screen.controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent);
        stack.add(screen);
        screen.controller.setup();
    }

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Lets the app run until nothing more starts or finishes. */
    private void settle() throws Exception {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Screen top = top();
            ShadowActivity.IntentForResult forResult = top == null ? null : shadowOf(top.activity()).getNextStartedActivityForResult();
            if (forResult != null) {
                // The same start is also listed among the plain ones.
                if (shadowOf(app).peekNextStartedActivity() == forResult.intent) shadowOf(app).getNextStartedActivity();
                launch(forResult.intent, top, forResult.requestCode);
                changed = true;
            } else {
                Intent started = shadowOf(app).getNextStartedActivity();
                if (started != null) {
                    launch(started, top, -1);
                    changed = true;
                }
            }
            ShadowActivity.PermissionsRequest asked = top == null ? null : shadowOf(top.activity()).getLastRequestedPermission();
            if (asked != null && asked != permissionAnswered) {
                // The user allows what the app asks for.
                permissionAnswered = asked;
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // A new int array holds zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every requested permission comes back granted at once. Android instead shows its
                // permission dialog, where the user may deny.
                int[] granted = new int[asked.requestedPermissions.length];
                System.out.println("(allowed " + String.join(", ", asked.requestedPermissions) + ")");
                top.activity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                Screen screen = stack.get(i);
                if (!screen.activity().isFinishing()) continue;
                boolean wasTop = screen == top();
                stack.remove(i);
                if (wasTop) screen.controller.pause();
                screen.controller.stop().destroy();
                if (screen.requestCode >= 0 && stack.contains(screen.parent)) {
                    ShadowActivity finished = shadowOf(screen.activity());
                    shadowOf(screen.parent.activity()).receiveResult(screen.intent, finished.getResultCode(), finished.getResultIntent());
                }
                if (wasTop && top() != null) top().controller.restart().resume();
                changed = true;
            }
            if (!changed) return;
        }
    }

    private void wait(double seconds) throws Exception {
        long steps = Math.max(1, Math.round(seconds * 10));
        for (int i = 0; i < steps; i++) {
            Thread.sleep(100);
            // Real time passes as well as the looper's clock, so work on other threads has time to
            // finish. For example, wait 1.5 gives 15 steps of 100 ms, and any value under 0.05
            // still gives one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }

    // ---- the screen ----

    /** The windows that show now, bottom first: the top activity, then its dialogs and popups. */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> all = new ArrayList<>((List<View>) views.get(instance));
        View decor = top() == null ? null : top().activity().getWindow().getDecorView();
        int from = all.indexOf(decor);
        List<View> shown = new ArrayList<>();
        for (View view : all.subList(Math.max(0, from), all.size())) {
            if (view.isShown()) shown.add(view);
        }
        return shown;
    }

    private void show() throws Exception {
        System.out.println("screen " + (top() == null ? "(none)" : top().activity().getClass().getSimpleName()));
        for (View window : windows()) {
            if (top() == null || window != top().activity().getWindow().getDecorView()) System.out.println("window " + window.getClass().getSimpleName());
            print(window, "  ");
        }
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() <= 0) return "";
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Shown, with a size, and not beside the screen as the pages of a ViewPager next to the
     * current one are; below the fold of a scrolling view counts, as a user scrolls there.
     */
    private static boolean visible(View view) {
        if (!view.isShown() || view.getWidth() == 0 && view.getHeight() == 0) return false;
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int screenWidth = view.getRootView().getWidth();
        return at[0] < screenWidth && at[0] + view.getWidth() > 0;
    }

    private void print(View view, String indent) {
        if (!visible(view)) return;
        String id = idName(view);
        StringBuilder line = new StringBuilder();
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) line.append(" \"").append(text.getText().toString().replace("\n", "\\n")).append('"');
            if (text.getHint() != null && text.getText().length() == 0) line.append(" hint=\"").append(text.getHint()).append('"');
            if (text.getError() != null) line.append(" error=\"").append(text.getError()).append('"');
        }
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getError() != null) {
            line.append(" error=\"").append(((TextInputLayout) view).getError()).append('"');
        }
        if (view instanceof CompoundButton) line.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
        if (!view.isEnabled()) line.append(" disabled");
        // A field shows even with no id and no text, so that it can be typed into by its type.
        boolean worth = !id.isEmpty() || line.length() > 0 || view instanceof EditText;
        if (worth) System.out.println(indent + (id.isEmpty() ? "" : id + " ") + view.getClass().getSimpleName() + line);
        String inner = worth ? indent + "  " : indent;
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            System.out.println(inner + count + " rows");
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println(inner + "#" + list.getChildAdapterPosition(row));
                print(row, inner + "  ");
            }
            return;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println(inner + "#" + (list.getFirstVisiblePosition() + i));
                print(list.getChildAt(i), inner + "  ");
            }
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), inner);
        }
    }

    private void printToasts() {
        int count = ShadowToast.shownToastCount();
        if (count > toastsSeen) System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"" + (count - toastsSeen > 1 ? " (and " + (count - toastsSeen - 1) + " before it)" : ""));
        toastsSeen = count;
    }

    // ---- finding and using views ----

    /** An id name, list#row or list#row/id, a visible text or a view's type; topmost window first. */
    private View find(String target) throws Exception {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            View found = find(windows.get(w), target);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("nothing called " + target + " on the screen");
    }

    private View find(View root, String target) {
        if (target.contains("#")) {
            String[] parts = target.split("[#/]");
            View list = byId(root, parts[0]);
            if (list == null) return null;
            int row = Integer.parseInt(parts[1]);
            View rowView;
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(row);
                layout(root);
                RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(row);
                rowView = holder == null ? null : holder.itemView;
            } else {
                AdapterView<?> adapterView = (AdapterView<?>) list;
                adapterView.setSelection(row);
                layout(root);
                rowView = adapterView.getChildAt(row - adapterView.getFirstVisiblePosition());
            }
            if (rowView == null || parts.length < 3) return rowView;
            return byId(rowView, parts[2]);
        }
        View byId = byId(root, target);
        View byText = byId != null ? byId : byText(root, target);
        return byText != null ? byText : byType(root, target);
    }

    /**
     * Moves a list's rows as a finger does until the row shows, so the app's scroll listeners
     * see the movement; a list that isn't a RecyclerView jumps there as for tap.
     */
    private void scroll(String target) throws Exception {
        View list = find(target.substring(0, target.indexOf('#')));
        int row = Integer.parseInt(target.substring(target.indexOf('#') + 1));
        if (!(list instanceof RecyclerView)) {
            find(target);
            return;
        }
        RecyclerView recycler = (RecyclerView) list;
        for (int step = 0; step < 1000 && rowOutside(recycler, row) != 0; step++) {
            int by = rowOutside(recycler, row) * Math.max(1, recycler.getHeight() / 2);
            if (recycler.canScrollVertically(by)) recycler.scrollBy(0, by);
            else if (recycler.canScrollHorizontally(by)) recycler.scrollBy(by, 0);
            else break;
        }
    }

    /** 0 when the row shows, -1 when it lies before the rows that show, 1 when after. */
    private static int rowOutside(RecyclerView list, int row) {
        if (list.getChildCount() == 0) return 0;
        int first = list.getChildAdapterPosition(list.getChildAt(0));
        int last = list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1));
        return row < Math.min(first, last) ? -1 : row > Math.max(first, last) ? 1 : 0;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    private View byId(View root, String name) {
        return first(root, view -> name.equals(idName(view)));
    }

    private View byText(View root, String text) {
        return first(root, view -> view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim()));
    }

    /** A view's type as show prints it, for views with no id and no text. */
    private View byType(View root, String type) {
        return first(root, view -> type.equals(view.getClass().getSimpleName()));
    }

    private View first(View root, Predicate<View> wanted) {
        if (!visible(root)) return null;
        if (wanted.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A row of a list is picked through its list; anything else through itself or its clickable parent. */
    private void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            ViewParent parent = target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = (View) parent;
        }
        target.performClick();
    }

    /** Pulls the view down from near its top as a finger does, far enough to start a refresh. */
    private void pull(View view) throws Exception {
        View window = view.getRootView();
        int[] at = new int[2], windowAt = new int[2];
        view.getLocationOnScreen(at);
        window.getLocationOnScreen(windowAt);
        float x = at[0] - windowAt[0] + view.getWidth() / 2f, y = at[1] - windowAt[1] + 10;
        float distance = 400 * view.getResources().getDisplayMetrics().density;
        long down = SystemClock.uptimeMillis();
        // Robolectric steps view animations itself and never tells a view that its animation
        // ended, as Android's frames do. The spinner's end is what starts the refresh, so here
        // the phone's own frames run them.
        ShadowView.setUseRealViewAnimations(true);
        try {
            touch(window, down, MotionEvent.ACTION_DOWN, x, y);
            for (int step = 1; step <= 20; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                touch(window, down, MotionEvent.ACTION_MOVE, x, y + distance * step / 20);
            }
            touch(window, down, MotionEvent.ACTION_UP, x, y + distance);
            for (int frame = 0; frame < 30; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                draw();
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    private static void touch(View window, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    private void type(String target, String text) throws Exception {
        View view = find(target);
        if (view instanceof TextInputLayout) view = ((TextInputLayout) view).getEditText();
        if (view instanceof SearchView) {
            ((SearchView) view).setQuery(text, true);
        } else {
            view.requestFocus();
            ((TextView) view).setText(text);
            if (view instanceof EditText) ((EditText) view).setSelection(text.length());
        }
    }

    private void back() throws Exception {
        List<View> windows = windows();
        View topWindow = windows.get(windows.size() - 1);
        topWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        topWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    // ---- the rest of the phone ----

    /** Puts the files on the phone, then picks them in the open picker, or answers the camera. */
    private void pick(String[] paths) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        List<File> copies = new ArrayList<>();
        for (String path : paths) {
            File copy = new File(dir, new File(path).getName());
            Files.copy(new File(path).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            copies.add(copy);
            describeVideo(copy);
        }
        if (waitingForCamera != null) {
            Screen asker = waitingForCamera;
            waitingForCamera = null;
            shadowOf(asker.activity()).receiveResult(cameraIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(copies.get(0))));
            return;
        }
        Screen picker = top();
        if (picker == null || !picker.activity().getClass().getSimpleName().equals("ImagePickerActivity")) {
            System.out.println("(the files are on the phone; no picker is open)");
            return;
        }
        // The picker lists the files it found when it opened: reopen it over the new ones.
        stack.remove(picker);
        picker.controller.pause().stop().destroy();
        launch(picker.intent, picker.parent, picker.requestCode);
        settle();
        for (File copy : copies) {
            if (top() != null && top().activity().getClass().getSimpleName().equals("ImagePickerActivity")) {
                tap(find(copy.getAbsolutePath()));
                settle();
            }
        }
        if (top() != null && top().activity().getClass().getSimpleName().equals("ImagePickerActivity")) tap(find("Done"));
    }

    /**
     * The phone's media decoder, as far as the app asks it: an MP4's length and size from its
     * mvhd and tkhd boxes. Frames are not decoded (a renderer is not rebuilt): they show plain black.
     */
    private static void describeVideo(File file) throws Exception {
        if (!file.getName().toLowerCase().matches(".*\\.(mp4|m4v|mov|3gp)$")) return;
        byte[] bytes = Files.readAllBytes(file.toPath());
        java.nio.ByteBuffer data = java.nio.ByteBuffer.wrap(bytes);
        int mvhd = indexOf(bytes, "mvhd"), tkhd = indexOf(bytes, "tkhd");
        if (mvhd < 0) return;
        boolean v1 = bytes[mvhd + 4] == 1;
        long timescale = v1 ? data.getInt(mvhd + 24) & 0xffffffffL : data.getInt(mvhd + 16) & 0xffffffffL;
        long duration = v1 ? data.getLong(mvhd + 28) : data.getInt(mvhd + 20) & 0xffffffffL;
        long millis = timescale == 0 ? 0 : duration * 1000 / timescale;
        int width = 320, height = 240;
        if (tkhd >= 0) {
            int end = tkhd + 4 + (bytes[tkhd + 4] == 1 ? 88 : 76);
            width = Math.max(1, data.getInt(end) >>> 16);
            height = Math.max(1, data.getInt(end + 4) >>> 16);
        }
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        Bitmap black = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        black.eraseColor(android.graphics.Color.BLACK);
        for (long at : new long[]{0, 1000, millis * 1000 / 2}) ShadowMediaMetadataRetriever.addFrame(path, at, black);
    }

    private static int indexOf(byte[] bytes, String tag) {
        byte[] t = tag.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        outer:
        for (int i = 0; i + 4 <= bytes.length; i++) {
            for (int j = 0; j < 4; j++) if (bytes[i + j] != t[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void push(String title, String content) {
        RemoteMessage message = new RemoteMessage.Builder("device@fcm").addData("title", title).addData("content", content).build();
        // FCM would build the message from what a server sent. Here it holds only the title and
        // content entries, addressed to the fixed "device@fcm", and goes straight to
        // onMessageReceived of a newly created service with no server involved.
        Robolectric.buildService(ReceivedNotifications.class).create().get().onMessageReceived(message);
    }

    private void notifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            System.out.println("notification \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\": \"" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        }
    }

    /** Draws the top activity and the dialogs over it into one picture. */
    private Bitmap draw() throws Exception {
        List<View> windows = windows();
        if (windows.isEmpty()) return null;
        View base = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            // Android stamps each frame with its time, and view animations advance by it.
            Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private void shot(String path) throws Exception {
        Bitmap bitmap = draw();
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + path);
    }
}
