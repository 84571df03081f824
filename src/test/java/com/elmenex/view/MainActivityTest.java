/*
 * Checks MainActivity's comic grid and its keyword search against the comics served by
 * StandInServer. setUp starts the server and builds a fresh activity for each test. Both tests
 * wait with Idle.until because the lists fill from worker threads. name reads the title text of a
 * grid or list row.
 */
package com.elmenex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elmenex.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A new activity for each test, built in setUp.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is set up, because the grid is filled without any further
        // action from the test.
        StandInServer.startForTests();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The grid shows the data file's comics with their covers; a tap opens that book. */
    @Test
    public void gridShowsComicsAndTapOpensInfo() throws Exception {
        GridView grid = activity.findViewById(R.id.grid1);
        // Three rows with a cover on the last one; the titles are then asserted in the data file's
        // order.
        Idle.until(() -> grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(2).findViewById(R.id.cover)).getDrawable() != null);
        assertEquals("星海少年", name(grid.getChildAt(0)));
        assertEquals("海岛物语", name(grid.getChildAt(1)));
        assertEquals("山城旧事", name(grid.getChildAt(2)));

        // The second item, at position 1, must open ComicInfoActivity with that book's JSON, so
        // its id is "2".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Robolectric records the started intent instead of launching the activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComicInfoActivity.class.getName(), next.getComponent().getClassName());
        JSONObject book = new JSONObject(next.getStringExtra("chapter"));
        assertEquals("2", book.getString("id"));
        assertEquals("海岛物语", book.getString("name"));
    }

    /** A keyword lists the matching comics; one that matches nothing toasts. */
    @Test
    public void searchListsMatchesOrToasts() throws Exception {
        EditText stext = activity.findViewById(R.id.stext);
        ListView list = activity.findViewById(R.id.alist1);
        stext.setText("海");
        activity.findViewById(R.id.query).performClick();
        // The keyword matches two of the three titles, and they are listed in data-file order.
        Idle.until(() -> list.getChildCount() == 2);
        assertEquals("星海少年", name(list.getChildAt(0)));
        assertEquals("海岛物语", name(list.getChildAt(1)));
        assertEquals("漫画状态：已完结", ((TextView) list.getChildAt(1).findViewById(R.id.mode)).getText().toString());
        // When there are results, no toast is shown.
        assertNull(ShadowToast.getTextOfLatestToast());

        // A keyword with no match shows the not-found toast and empties the adapter, so the
        // previous two results do not remain.
        stext.setText("龙");
        activity.findViewById(R.id.query).performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("对不起，没有找到您搜索的内容！！！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }

    private static String name(View item) {
        return ((TextView) item.findViewById(R.id.name)).getText().toString();
    }
}
