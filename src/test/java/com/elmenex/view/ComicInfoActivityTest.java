package com.elmenex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.TextView;

import com.elmenex.R;
import com.elmenex.app.IComicApp;
import com.migu.sdk.api.MiguPaid;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ComicInfoActivityTest {

    /**
     * The JSON book passed as the intent extra; its mode 1 is expected to show as the ongoing
     * status.
     */
    private static final String BOOK = "{\"id\":\"1\",\"name\":\"星海少年\",\"author\":\"林一\",\"mode\":1,"
            + "\"update\":\"2026-12-01\",\"cover\":\"http://www.comic-server.example:8000/files/comic/cover1.png\"}";

    private ComicInfoActivity activity;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        StandInServer.startForTests();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicInfoActivity.class).putExtra("chapter", BOOK);
        activity = Robolectric.buildActivity(ComicInfoActivity.class, intent).setup().get();
        grid = activity.findViewById(R.id.grid1);
        // Chapters arrive asynchronously, so setUp waits for the fourth cell before any assertion.
        Idle.until(() -> grid.getChildCount() == 4);
    }

    @After
    public void tearDown() {
        MiguPaid.set(false);
    }

    /** The book's details and its chapter grid; a free chapter opens the reader. */
    @Test
    public void showsBookAndChapters() throws Exception {
        assertEquals("星海少年", text(activity, R.id.title));
        assertEquals("林一", text(activity, R.id.author));
        assertEquals("漫画状态：连载中", text(activity, R.id.mode));
        assertEquals("更新：2026-12-01", text(activity, R.id.updateTime));
        assertCell(0, "整部订购", R.color.red3);
        assertCell(1, "1免费", R.color.green1);
        assertCell(2, "2收费", R.color.red3);
        assertCell(3, "3收费", R.color.red3);
        // By this point the screen has stored true under the key "1_101" in the app config.
        assertEquals(true, IComicApp.mConfig.getBoolean("1_101", false));

        // Cell 1 is the free chapter, so a tap opens the reader directly on chapter 101.
        tap(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComicReaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", new JSONObject(next.getStringExtra("chapter")).getString("id"));
    }

    /** Order dialog, cancel, unpaid, paid (test-only switch), then the whole-book tip. */
    @Test
    public void paysThroughOrderDialog() throws Exception {
        tap(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cell 0 offers the whole book at 2 yuan; backing out shows the cancel toast and closes
        // the dialog.
        assertEquals("整部收费2元", text(dialog, R.id.txt_warn_bodys));
        dialog.findViewById(R.id.btn_orderBack).performClick();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        tap(3);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("本集收费2元", text(dialog, R.id.txt_warn_bodys));
        // With the switch off, confirming fails: the cell stays unpaid and no reader opens.
        dialog.findViewById(R.id.btn_enter_order).performClick();
        Idle.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertCell(3, "3收费", R.color.red3);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the switch on, the next confirmation succeeds, opens the reader on chapter 103 and
        // marks cell 3 as subscribed in yellow.
        MiguPaid.set(true);
        tap(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter_order).performClick();
        Idle.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComicReaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", new JSONObject(next.getStringExtra("chapter")).getString("id"));
        // The cell text changes after the reader intent is sent, so the test waits for it.
        Idle.until(() -> text(grid.getChildAt(3), R.id.tips).equals("3已订阅"));
        assertCell(3, "3已订阅", R.color.yellow2);

        // the book (2) now costs more than the unpaid chapter 2 (1): the tip instead of an order
        tap(0);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        // Pressing OK dismisses the tip.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Taps a cell; the activity ignores taps closer than 500 ms, so each waits that long first. */
    private void tap(int position) throws InterruptedException {
        Thread.sleep(600);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private void assertCell(int position, String text, int color) {
        TextView cell = grid.getChildAt(position).findViewById(R.id.tips);
        assertEquals(text, cell.getText().toString());
        // The background is cast to ColorDrawable, so a cell drawn with any other drawable fails
        // with a cast error.
        assertEquals(activity.getColor(color), ((ColorDrawable) cell.getBackground()).getColor());
    }

    private static String text(Object parent, int id) {
        // Finds the view by id in a dialog, an activity or any view, so one helper serves the
        // header, the dialogs and the grid cells.
        TextView tv = parent instanceof Dialog ? ((Dialog) parent).findViewById(id)
                : parent instanceof android.app.Activity ? ((android.app.Activity) parent).findViewById(id)
                : ((android.view.View) parent).findViewById(id);
        return tv.getText().toString();
    }
}
