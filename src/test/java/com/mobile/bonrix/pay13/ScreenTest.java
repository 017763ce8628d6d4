package com.mobile.bonrix.pay13;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.fragments.HomeFragment;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Home tiles, form fields and the customdialog, as a user meets them. */
abstract class ScreenTest extends AppTest {

    /**
     * ButterKnife ignores taps until the main looper runs the post that re-enables them (a static flag); a test
     * that ends right after a tap leaves it off for the next test, whose looper never runs that post.
     */
    @Before
    public void butterKnifeTakesTaps() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static Fragment current(BaseNavigationActivity nav) {
        return nav.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the Home tile with this label on the grid shown for the user type; waits for the screen it opens. */
    static <T extends Fragment> T openTile(BaseNavigationActivity nav, String label, Class<T> screen) {
        waitFor(() -> current(nav) instanceof HomeFragment && current(nav).getView() != null);
        GridView grid = null;
        for (int id : new int[]{R.id.grid_home, R.id.grid_home1, R.id.grid_home2}) {
            GridView g = (GridView) nav.findViewById(id);
            if (g.getVisibility() == View.VISIBLE) {
                grid = g;
            }
        }
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (label.equals(((TextView) tile.findViewById(R.id.text_grid)).getText().toString())) {
                grid.performItemClick(tile, i, i);
                waitFor(() -> screen.isInstance(current(nav)) && current(nav).getView() != null);
                return screen.cast(current(nav));
            }
        }
        throw new AssertionError("no tile " + label);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks after the main thread has caught up, as a user's next tap comes (ButterKnife ignores taps until then). */
    static void click(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    /** Waits for the customdialog showing server text that contains the given part; returns its text. */
    static String waitForInfo(String part) {
        try {
            waitFor(() -> info().contains(part));
        } catch (AssertionError e) {
            throw new AssertionError("wanted \"" + part + "\", dialog shows \"" + info() + "\"");
        }
        return info();
    }

    private static String info() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView msg = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.textViewmsg1);
        return msg == null ? "" : msg.getText().toString();
    }

    /** Taps the row of a ListView that shows the given text. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                int pos = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
