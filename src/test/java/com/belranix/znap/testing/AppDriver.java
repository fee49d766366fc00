package com.belranix.znap.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.znap.SplashscreenActivity_;
import com.belranix.znap.delib.v3.manager.DelibManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

/**
 * Runs the app under Robolectric as a device would: starts the server replacement, points the app
 * at it through its custom server setting, launches the launcher activity, and follows the
 * activities the app starts and finishes (results go back to the activity that asked for them).
 */
public final class AppDriver {

    private static final long STEP_MS = 50;
    private static final long STEP_REAL_MS = 20;

    public final StubServer server;
    public final Application app;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> startedFor = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();

    private AppDriver(StubServer server) {
        this.server = server;
        this.app = RuntimeEnvironment.getApplication();
        DelibManager.getInstance(app).setServiceProvider(server.address());
    }

    /** Starts the server replacement and points the app at it; the app is not launched yet. */
    public static AppDriver start() {
        try {
            return new AppDriver(StubServer.start());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the app from its launcher activity and lets it settle. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashscreenActivity_.class);
        return open(main, -1);
    }

    /** Opens an activity from an intent (a deep link, a notification tap) and lets the app settle. */
    public Activity open(Intent intent, int requestCode) {
        push(intent, requestCode);
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper, with time passing, until the app stops moving between activities. */
    public void settle() {
        settle(2500);
    }

    public void settle(long quietMs) {
        long quiet = 0;
        for (int i = 0; i < 2000 && quiet < quietMs; i++) {
            step();
            quiet = followActivities() ? 0 : quiet + STEP_MS;
        }
    }

    /** Lets the app run until the condition holds; false when it did not within the time given. */
    public boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
        for (long t = 0; t <= timeoutMs; t += STEP_MS) {
            try {
                if (condition.call()) {
                    return true;
                }
            } catch (Exception ignored) {
                // not ready yet
            }
            step();
            followActivities();
        }
        return false;
    }

    /** Waits until an activity of the given class is on top, and returns it. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitForActivity(final Class<T> type, long timeoutMs) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(current());
            }
        }, timeoutMs);
        if (!type.isInstance(current())) {
            throw new AssertionError("expected " + type.getSimpleName() + " on top, found " + current());
        }
        return (T) current();
    }

    public void click(int viewId) {
        View v = current().findViewById(viewId);
        if (v == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(viewId) + " in " + current());
        }
        v.performClick();
        settle();
    }

    /** Presses back on the top activity. */
    public void back() {
        current().onBackPressed();
        settle();
    }

    /** Every text the top activity shows, one per line. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        texts(current().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    public static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0) {
                t = ((TextView) v).getHint();
            }
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        stack.clear();
        server.stop();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        try {
            Thread.sleep(STEP_REAL_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Opens activities the app started and drops finished ones; true when something changed. */
    private boolean followActivities() {
        boolean moved = false;
        // activities started from any context: Robolectric records each start twice, with and
        // without its request code
        ShadowActivity.IntentForResult next;
        while (!stack.isEmpty() && (next = shadowOf(current()).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            push(next.intent, next.requestCode);
            moved = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                ActivityController<? extends Activity> c = stack.remove(i);
                Intent startedBy = startedFor.remove(i);
                int requestCode = requestCodes.remove(i);
                if (i > 0 && requestCode >= 0 && i == stack.size()) {
                    ShadowActivity sa = shadowOf(a);
                    shadowOf(stack.get(i - 1).get()).receiveResult(startedBy, sa.getResultCode(), sa.getResultIntent());
                }
                if (!a.isDestroyed()) {
                    c.pause().stop().destroy();
                }
                if (i == stack.size() && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).resume();
                }
                moved = true;
            }
        }
        return moved;
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            intent.setPackage(app.getPackageName());
            intent.setComponent(app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        stack.add(c);
        startedFor.add(intent);
        requestCodes.add(requestCode);
        c.setup();
    }
}
