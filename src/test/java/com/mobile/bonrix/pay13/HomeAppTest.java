package com.mobile.bonrix.pay13;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mobile.bonrix.pay13.activity.BaseNavigationActivity;
import com.mobile.bonrix.pay13.fragments.HomeFragment;

import org.junit.Before;

import java.lang.reflect.Field;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for tests that start on the home page: the fragment on screen, the tiles of the grid shown. */
public abstract class HomeAppTest extends AppTest {

    /** ButterKnife takes one click a frame through a static flag; a test that ends mid-frame leaves it off. */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Clicks as a user does: then lets the frame run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Fragment shown(BaseNavigationActivity nav) {
        return nav.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static BaseNavigationActivity home(String mobile, String pin) {
        BaseNavigationActivity nav = login(mobile, pin);
        waitFor(() -> shown(nav) instanceof HomeFragment);
        return nav;
    }

    /** The grid the home page shows for the user type. */
    protected static GridView grid(BaseNavigationActivity nav) {
        for (int id : new int[]{R.id.grid_home, R.id.grid_home1, R.id.grid_home2}) {
            GridView grid = (GridView) nav.findViewById(id);
            if (grid.getVisibility() == View.VISIBLE) {
                return grid;
            }
        }
        throw new AssertionError("no home grid shown");
    }

    protected static String label(GridView grid, int position) {
        View tile = grid.getAdapter().getView(position, null, grid);
        return ((TextView) tile.findViewById(R.id.text_grid)).getText().toString();
    }

    /** Taps the home tile with this label. */
    protected static void tap(BaseNavigationActivity nav, String label) {
        waitFor(() -> shown(nav) instanceof HomeFragment && nav.findViewById(R.id.grid_home) != null);
        GridView grid = grid(nav);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label(grid, i).equals(label)) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        fail("no tile " + label);
    }
}
