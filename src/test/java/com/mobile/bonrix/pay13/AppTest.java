package com.mobile.bonrix.pay13;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.activity.MainActivity;
import com.mobile.bonrix.pay13.fragments.HomeFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in backend, reached as the JVM's HTTP (and https) proxy. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which Conscrypt as first provider breaks
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        // The server is started once per JVM and shared by every test class. @BeforeClass runs
        // again for each class.
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = StubServer.start(0);
        }
        // The properties are set again for each class because a test may point them elsewhere, as
        // ComplaintTest does with the http port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        // https requests go to a separate proxy port on the same server.
        System.setProperty("https.proxyPort", String.valueOf(server.httpsProxyPort()));
        // Lets the JDK's TLS accept the server's certificate. The path is relative to the working
        // directory.
        System.setProperty("javax.net.ssl.trustStore", "stubs/data/stub-https.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "stubpass");
    }

    /**
     * Also lets ButterKnife take taps again: it ignores them until the main looper runs the post that re-enables
     * them (a static flag), so a test that ends right after a tap would leave it off for the next test.
     */
    @Before
    public void reset() throws ReflectiveOperationException {
        // Restores the server's data, so records made by one test do not show up in the next.
        server.reset();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Lets the app's background requests finish and its main-thread work run until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The wait gives up after 20 seconds and fails with "timed out".
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            // Advances the main looper's clock by 50 ms and runs what is due, including results
            // posted by background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Real time, so the background threads running the requests can make progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the app's queued background tasks (AsyncTask's serial queue) and what they post have run. */
    protected static void settle() {
        // Repeated because a task's posted result can queue further tasks behind the mark.
        for (int round = 0; round < 3; round++) {
            AtomicBoolean reached = new AtomicBoolean();
            // The serial executor runs tasks one at a time in order, so the mark runs only after
            // every task queued before it.
            AsyncTask.SERIAL_EXECUTOR.execute(() -> reached.set(true));
            waitFor(reached::get);
            // what the tasks before the mark posted is queued, but waitFor may have seen the mark without idling since
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Logs in through the login screen and opens the navigation activity that the login starts. */
    protected static BaseNavigationActivity login(String mobile, String pin) {
        MainActivity main = startApp();
        ((TextView) main.findViewById(R.id.login_Email)).setText(mobile);
        ((TextView) main.findViewById(R.id.login_Password)).setText(pin);
        main.findViewById(R.id.Login_btn).performClick();
        // Login is asynchronous. Robolectric only records the intent for the next activity; it
        // does not start it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The navigation activity is built from the recorded intent, so it receives whatever
        // extras the login put there.
        return Robolectric.buildActivity(BaseNavigationActivity.class, next).setup().get();
    }

    protected static boolean shows(View root, String text) {
        // A matching TextView counts only if it and every ancestor are visible.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root.isShown();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static Fragment current(BaseNavigationActivity nav) {
        return nav.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static BaseNavigationActivity home(String mobile, String pin) {
        BaseNavigationActivity nav = login(mobile, pin);
        waitFor(() -> current(nav) instanceof HomeFragment);
        return nav;
    }

    /** The grid the home page shows for the user type. */
    protected static GridView grid(BaseNavigationActivity nav) {
        // Returns the first visible grid. Which one is visible depends on the user type.
        for (int id : new int[]{R.id.grid_home, R.id.grid_home1, R.id.grid_home2}) {
            GridView grid = (GridView) nav.findViewById(id);
            if (grid.getVisibility() == View.VISIBLE) {
                return grid;
            }
        }
        throw new AssertionError("no home grid shown");
    }

    protected static String label(GridView grid, int position) {
        // Builds a fresh tile from the adapter, so the label can be read even for tiles not laid
        // out on screen.
        View tile = grid.getAdapter().getView(position, null, grid);
        return ((TextView) tile.findViewById(R.id.text_grid)).getText().toString();
    }

    /** Taps the home tile with this label, then lets the frame run. */
    protected static void tap(BaseNavigationActivity nav, String label) {
        // The null check waits until the home fragment's view is inflated, not merely attached.
        waitFor(() -> current(nav) instanceof HomeFragment && nav.findViewById(R.id.grid_home) != null);
        GridView grid = grid(nav);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label(grid, i).equals(label)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** Taps the home tile with this label and waits for the screen it opens. */
    static <T extends Fragment> T openTile(BaseNavigationActivity nav, String label, Class<T> screen) {
        tap(nav, label);
        // Also requires the fragment's view to exist, since callers use getView() right away.
        waitFor(() -> screen.isInstance(current(nav)) && current(nav).getView() != null);
        return screen.cast(current(nav));
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What a swipe down on the page's list does: the SwipeRefreshLayout's listener runs. */
    static void swipe(View page) throws ReflectiveOperationException {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) page.findViewById(R.id.mSwipeRefreshLayout);
        // Reads a private field of the support library by reflection. A rename there breaks this
        // helper.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Clicks as a user does: then lets the frame run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks after the main thread has caught up, as a user's next tap comes. */
    static void click(View root, int id) {
        // Without this idle, ButterKnife's debounce could still be off from the previous click and
        // drop this one.
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    /** Waits for the customdialog showing server text that contains the given part; returns its text. */
    static String waitForInfo(String part) {
        try {
            waitFor(() -> info().contains(part));
        } catch (AssertionError e) {
            // Rethrows with the text that is actually shown, to make a mismatch readable.
            throw new AssertionError("wanted \"" + part + "\", dialog shows \"" + info() + "\"");
        }
        return info();
    }

    private static String info() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog counts. A dialog without textViewmsg1 reads as "".
        TextView msg = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.textViewmsg1);
        return msg == null ? "" : msg.getText().toString();
    }

    /** Taps the row of a ListView that shows the given text. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                // Child indexes start at the first visible row. For example, first visible 5 and
                // child 2 give adapter position 7.
                int pos = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
