package testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.BootState;
import com.fendavia.meetin.main.LifeCycleManager;
import com.fendavia.meetin.main.MainActivity;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.PageManagerHolder;
import com.lorlerex.network.NetworkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.util2.CryptoUtil;
import server.StandInServer;
import user.UserManager;

/**
 * Starts the app as the launcher does, against the in-process stand-in server, and waits on it:
 * the main looper is idled while the socket thread answers.
 */
public final class AppHarness {

    private AppHarness() {
    }

    public static StandInServer startServer() throws Exception {
        return new StandInServer(System.getProperty("meetin.server.host", "127.0.0.1"), 20031, 20032).start();
    }

    private static ActivityController<MainActivity> current;

    /**
     * Builds the launcher activity (the manifest's application is already created) and waits until the boot ends.
     * The app's singletons outlive a test in the same sandbox, so an app still running is ended first as a new
     * process would find it (see finish()).
     */
    public static ActivityController<MainActivity> launch() {
        return launch(null);
    }

    /** launch() with the intent that starts the activity (a notification tap's restart); null: the launcher's. */
    public static ActivityController<MainActivity> launch(Intent intent) {
        if (current != null && !current.get().isDestroyed() && current.get().getApplication() != RuntimeEnvironment.getApplication()) {
            // an earlier test's app that was not finished: its engine went with its application
            LifeCycleManager.getInstance().exitApp();
            NetworkManager.getInstance().shutdown();
            UserManager.getInstance().clearSession();
        }
        finish();
        ActivityController<MainActivity> controller = current = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(() -> state() != BootState.BOOTING && state() != BootState.NOT_RUNNING);
        idle(500);
        return controller;
    }

    /**
     * Ends the running app as leaving it does (the activity's onDestroy closes the pages and exits the app) and
     * forgets the session kept in memory, as a new process would; call it in @After.
     */
    public static void finish() {
        if (current != null && !current.get().isDestroyed()) {
            current.pause().stop().destroy();
            UserManager.getInstance().clearSession();
        }
    }

    public static BootState state() {
        return LifeCycleManager.getInstance().getState();
    }

    /** Idles the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets ms of main-looper time pass (delayed messages run), giving the socket thread time too. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static BasePage topPage() {
        return PageManagerHolder.getInstance().getStack().getTopPage();
    }

    /** A returning user: the server holds the account; signs in from the splash and waits for the main screen. */
    public static MainActivity signIn(StandInServer server, String phone, String password) {
        server.newAccount(phone, "+86", CryptoUtil.md5Hex(password));
        MainActivity activity = launch().get();
        activity.findViewById(R.id.home_view_sign_in).performClick();
        idle(500);
        submitSignIn(activity.getWindow().getDecorView(), phone, password);
        return activity;
    }

    /** Fills the shown sign-in form under root, submits it and waits for the main screen. */
    public static void submitSignIn(View root, String phone, String password) {
        ((EditText) shown(root, R.id.sign_phone_number_edit)).setText(phone);
        ((EditText) shown(root, R.id.sign_passward_edit)).setText(password);
        shown(root, R.id.sign_submit_btn_wrapper).performClick();
        waitFor(() -> state() == BootState.FINISH);
        idle(1000);
    }

    /** The first shown view under root that matches, or null. */
    public static View find(View root, Predicate<View> p) {
        if (p.test(root) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), p);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown view with that id under root, or null. */
    public static View shown(View root, int id) {
        return find(root, v -> v.getId() == id);
    }

    /** Clicks the shown text view with that text under root, or the nearest clickable view holding it. */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        assertTrue("no " + text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown text view with that text under root, or null. */
    public static View findText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Like idle, drawing the window of view every 50 ms as frames would: scrolls that move on draw (ViewPager) settle. */
    public static void frames(View view, long ms) {
        View root = view.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 50) {
            idle(50);
            root.draw(canvas);
        }
    }

    /** The texts of the visible text views under view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
