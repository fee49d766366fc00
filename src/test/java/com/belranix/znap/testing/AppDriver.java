package com.belranix.znap.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.znap.FirstTimeActivity;
import com.belranix.znap.LoginActivity_;
import com.belranix.znap.MasterActivity;
import com.belranix.znap.R;
import com.belranix.znap.RegisterInfoActivity_;
import com.belranix.znap.SetPasscodeActivity;
import com.belranix.znap.SplashscreenActivity_;
import com.belranix.znap.fragment.SellaTiaScanFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.iangclifton.android.floatlabel.FloatLabel;
import com.belranix.znap.delib.v3.manager.DelibManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.State;
import stubs.server.StubServer;

/**
 * Runs the app under Robolectric as a device would: starts the server replacement, points the app
 * at it through its custom server setting, launches the launcher activity, and follows the
 * activities the app starts and finishes (results go back to the activity that asked for them).
 */
public final class AppDriver {

    private static final long STEP_MS = 50;
    private static final long STEP_REAL_MS = 20;
    /** The side of qrFrame's frames. */
    public static final int FRAME = 480;

    public final StubServer server;
    public final Application app;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> startedFor = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** The activity that started each one for its result (null: opened by the test). */
    private final List<Activity> starters = new ArrayList<>();
    private final Map<String, Object[]> deviceResults = new HashMap<>();
    /** What the app opened that no activity of its own takes (another app, the browser), in order. */
    public final List<Intent> outside = new ArrayList<>();
    /** The context that started each intent (Robolectric's record of starts names none). */
    private final Map<Intent, Context> startedBy = Collections.synchronizedMap(new IdentityHashMap<Intent, Context>());
    private final Instrumentation.ActivityMonitor starts = new Instrumentation.ActivityMonitor() {
        @Override
        public Instrumentation.ActivityResult onStartActivity(Context who, Intent intent, Bundle options) {
            startedBy.put(intent, who);
            return null;
        }
    };

    private AppDriver(StubServer server) {
        this.server = server;
        this.app = RuntimeEnvironment.getApplication();
        Singletons.dropStale(app);
        DelibManager.getInstance(app).setServiceProvider(server.address());
        instrumentation().addMonitor(starts);
        // the speaker: every sound the app loads (the keypad's key click) plays as a silent one
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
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

    /** Ends the app's process as a device would: activities destroyed, singletons dropped; stored data and the server stay. */
    public void kill() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
        }
        stack.clear();
        startedFor.clear();
        requestCodes.clear();
        starters.clear();
        Singletons.dropAll();
    }

    /** Ends the app's process and launches the app again. */
    public Activity restart() {
        kill();
        return launch();
    }

    /** Opens an activity from an intent (a deep link, a notification tap) and lets the app settle. */
    public Activity open(Intent intent, int requestCode) {
        push(intent, requestCode, null);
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

    /**
     * The next start of an activity of this class name or action (a device: a scanner app, the
     * card.io camera) opens nothing: its starter gets this result, as the device would give it.
     */
    public void deviceResult(String classOrAction, int resultCode, Intent data) {
        deviceResults.put(classOrAction, new Object[] {resultCode, data});
    }

    /** The passcode that signUp and logIn set when the app asks for one. */
    public static final String PASSCODE = "1357";

    /** A consumer the server holds, as if signed up on another device (for a log-in). */
    public State.Consumer addConsumer(String email, String password) {
        synchronized (server.state()) {
            try {
                return server.state().addConsumer(email, password, null);
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Signs up through the app's own screens: first-time screen (the app is launched if nothing
     * runs), "Sign up", e-mail and password, the passcode the app asks for (PASSCODE), home.
     * Returns the home screen (MasterActivity) once it is on top, its welcome dialog closed.
     */
    public MasterActivity signUp(String email, String password) {
        return enter(R.id.start_btn_signup, RegisterInfoActivity_.class, email, password);
    }

    /**
     * Logs in (pairs this device) through the app's own screens: first-time screen, "Log in",
     * e-mail and password, the passcode the app asks for (PASSCODE), home. Returns the home screen.
     */
    public MasterActivity logIn(String email, String password) {
        return enter(R.id.start_btn_login, LoginActivity_.class, email, password);
    }

    /** From the first-time screen's button to its form (e-mail and password), then home. */
    private MasterActivity enter(int button, Class<? extends Activity> form, String email, String password) {
        firstTime().findViewById(button).performClick();
        settle();
        waitForActivity(form, 5000);
        type(R.id.login_edit_username, email);
        type(R.id.edit_password, password);
        click(R.id.btn_bottom);
        return home();
    }

    /** Types into a text field, or the field of a floating-label input, of the top activity. */
    public void type(int viewId, String text) {
        View v = current().findViewById(viewId);
        if (v == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(viewId) + " in " + current());
        }
        ((TextView) (v instanceof FloatLabel ? ((FloatLabel) v).getEditText() : v)).setText(text);
        settle(500);
    }

    /** The user leaves the app (home button) for this long, then comes back to the same screen. */
    public void background(long ms) {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        top.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        top.restart().resume();
        settle();
    }

    /** Taps an item of the top activity's action bar menu (e.g. R.id.actionbar_button, "Next"/"Done"). */
    public void clickMenu(int itemId) {
        shadowOf(current()).clickMenuItem(itemId);
        settle();
    }

    /** The message of the dialog on screen (an error the app shows), or null when none shows. */
    public String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message instanceof TextView ? ((TextView) message).getText().toString() : null;
    }

    /** Types a passcode into the app's passcode boxes (set, confirm or unlock screen). */
    public void enterPasscode(String passcode) {
        type(R.id.passcodeInput, passcode);
        settle();
    }

    private Activity firstTime() {
        if (stack.isEmpty()) {
            launch();
        }
        return waitForActivity(FirstTimeActivity.class, 5000);
    }

    private MasterActivity home() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return current() instanceof SetPasscodeActivity || current() instanceof MasterActivity;
            }
        }, 15000);
        if (current() instanceof SetPasscodeActivity) {
            enterPasscode(PASSCODE);
            enterPasscode(PASSCODE);
        }
        MasterActivity home;
        try {
            home = waitForActivity(MasterActivity.class, 15000);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " showing:\n" + (current() == null ? "" : texts()));
        }
        Dialog welcome = ShadowDialog.getLatestDialog();
        if (welcome != null && welcome.isShowing() && welcome.findViewById(R.id.dialogButtonOK) != null) {
            welcome.findViewById(R.id.dialogButtonOK).performClick();
            settle();
        }
        return home;
    }

    /**
     * Adds a card through the app's own screens, from home (signed in) back to home: My account
     * (passcode PASSCODE), Payment methods, the add-card form (this number, "Ann Smith" on the
     * card, expiry two years ahead, the primary address as billing address), Done. Before a first
     * card the app wants a name, a mobile number and an address: a consumer still without them gets
     * them on the server, as the profile and address screens would store them. Returns the server's
     * record of the card (the first card is the default one; new cards are unverified).
     */
    public State.Account addCard(String number) {
        String userId = com.belranix.znap.delib.v3.manager.UserProfileManager.getInstance(app).getUserId();
        synchronized (server.state()) {
            State.Consumer c = server.state().consumers.get(userId);
            if (c.firstName == null) {
                c.firstName = "Ann";
                c.lastName = "Smith";
            }
            if (c.phoneNumber == null) {
                c.phoneNumber = "7700900123";
                c.phoneCountry = c.country;
            }
            if (server.state().addressesOf(c).isEmpty()) {
                State.Address a = new State.Address();
                a.id = 9000001L + server.state().addresses.size();
                a.consumerId = c.id;
                a.alias = "Home";
                a.addressLine = "1 Main Street";
                a.city = "Springfield";
                a.state = "IL";
                a.stateName = "Illinois";
                a.postalCode = "62701";
                a.countryCode = c.country;
                a.countryName = server.state().country(c.country).path("name").asText();
                a.isDefault = true;
                server.state().addresses.put(a.id, a);
            }
        }
        clickMenu(android.R.id.home);
        click(R.id.mBMyAccount);
        if (current() instanceof com.belranix.znap.PasscodeActivity) {
            enterPasscode(PASSCODE);
        }
        waitForActivity(MasterActivity.class, 10000);
        click(R.id.buttonPaymentMethods);
        if (!(current() instanceof com.belranix.znap.CcAccountsAddActivity)) {
            waitForActivity(com.belranix.znap.UserAccountActivity.class, 5000);
            click(R.id.btn_add_payment_method);
        }
        waitForActivity(com.belranix.znap.CcAccountsAddActivity.class, 5000);
        java.util.Calendar expiry = java.util.Calendar.getInstance();
        expiry.add(java.util.Calendar.YEAR, 2);
        type(R.id.li_credit_card_num, number);
        type(R.id.li_name_on_card, "Ann Smith");
        type(R.id.li_expire_date, com.belranix.znap.core.util.FormatUtils.getPowaExpiryDateFormat(current()).format(expiry.getTime()));
        clickMenu(R.id.actionbar_button);
        waitForActivity(com.belranix.znap.UserAccountActivity.class, 10000);
        back();
        waitForActivity(MasterActivity.class, 5000);
        synchronized (server.state()) {
            for (State.Account a : server.state().accountsOf(server.state().consumers.get(userId))) {
                if (number.equals(a.number)) {
                    return a;
                }
            }
        }
        throw new AssertionError("the card was not added, showing:\n" + texts());
    }

    /** The position of the list's row that shows this text, as its adapter makes the row (laid out or not). */
    public int position(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.getAdapter().getView(i, null, list), sb);
            if (sb.toString().contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts());
    }

    /** Taps the row of the list that shows this text. */
    public void tapRow(ListView list, String text) {
        int position = position(list, text);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        settle();
    }

    /** The device's language changes (qualifiers such as "fr-rFR"), as the top activity is told of it. */
    public void changeDeviceLanguage(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        stack.get(stack.size() - 1).configurationChange(app.getResources().getConfiguration());
        settle();
    }

    /**
     * The home's scan screen read this code: the text goes to the home as the scan fragment hands
     * a decoded code over (the camera and zxing's decoding left out).
     */
    public void scanned(String text) {
        ((MasterActivity) current()).scanResult(new com.ralvatec.barcode.frag.libv2.ScanResult(
                new com.google.zxing.Result(text, null, null, com.google.zxing.BarcodeFormat.QR_CODE)));
        settle();
    }

    /** The home's scan screen, which its camera and microphone feed. */
    public SellaTiaScanFragment scanFragment() {
        Fragment shown = ((FragmentActivity) current()).getSupportFragmentManager().findFragmentById(R.id.container);
        if (!(shown instanceof SellaTiaScanFragment)) {
            throw new AssertionError("no scan screen in " + current());
        }
        return (SellaTiaScanFragment) shown;
    }

    /**
     * The home's camera sees this frame (NV21) until the app acts on it (a screen opens over the
     * home, or a dialog shows), then looks away at a blank wall, as a user lowers the phone; the
     * app then settles. Robolectric never creates the preview surface: the driver reports it made.
     */
    public void showCamera(byte[] frame, int width, int height) {
        SellaTiaScanFragment scanner = scanFragment();
        scanner.surfaceCreated(((SurfaceView) ((ViewGroup) scanner.getView()).getChildAt(0)).getHolder());
        scanner.getCameraManager().setPreviewFrame(frame, width, height);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !(current() instanceof MasterActivity) || dialogMessage() != null;
            }
        }, 15000);
        byte[] blank = new byte[frame.length];
        Arrays.fill(blank, (byte) 0xFF);
        scanner.getCameraManager().setPreviewFrame(blank, width, height);
        settle();
    }

    /** A camera frame (NV21, white, FRAME pixels square) with the QR code of this text in its middle. */
    public static byte[] qrFrame(String text) {
        int side = 200;
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        byte[] frame = new byte[FRAME * FRAME * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        int offset = (FRAME - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frame[(offset + y) * FRAME + offset + x] = 0;
                }
            }
        }
        return frame;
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
        instrumentation().removeMonitor(starts);
        server.stop();
        Singletons.dropAll();
    }

    private static Instrumentation instrumentation() {
        return ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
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
        // without its request code. Each start belongs to the activity that made it (an activity
        // under the top one may start one too); its result goes back there.
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while (!stack.isEmpty() && (next = shadowOf(current()).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            started.add(next);
        }
        for (ShadowActivity.IntentForResult s : started) {
            Context who = startedBy.remove(s.intent);
            Activity starter = who instanceof Activity ? (Activity) who : current();
            Object[] result = deviceResults.remove(s.intent.getComponent() != null
                    ? s.intent.getComponent().getClassName() : s.intent.getAction());
            if (result != null) {
                shadowOf(starter).callOnActivityResult(s.requestCode, (Integer) result[0], (Intent) result[1]);
            } else if (s.intent.getComponent() == null
                    && app.getPackageManager().resolveActivity(new Intent(s.intent).setPackage(app.getPackageName()), 0) == null) {
                outside.add(s.intent);
            } else {
                push(s.intent, s.requestCode, starter);
            }
            moved = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                ActivityController<? extends Activity> c = stack.remove(i);
                startedFor.remove(i);
                int requestCode = requestCodes.remove(i);
                Activity to = starters.remove(i);
                if (to == null && i > 0 && i == stack.size()) {
                    to = stack.get(i - 1).get();
                }
                if (requestCode >= 0 && to != null && !to.isFinishing() && !to.isDestroyed()) {
                    ShadowActivity sa = shadowOf(a);
                    // by request code: Robolectric's receiveResult tells equal intents apart by none
                    shadowOf(to).callOnActivityResult(requestCode, sa.getResultCode(), sa.getResultIntent());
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
    private void push(Intent intent, int requestCode, Activity starter) {
        if (intent.getComponent() == null) {
            intent.setPackage(app.getPackageName());
            intent.setComponent(app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // a new task in place of the old one: every activity of the old one ends
            for (int i = stack.size() - 1; i >= 0; i--) {
                stack.get(i).pause().stop().destroy();
            }
            stack.clear();
            startedFor.clear();
            requestCodes.clear();
            starters.clear();
        } else if (!stack.isEmpty()) {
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
        starters.add(starter);
        c.setup();
    }
}
