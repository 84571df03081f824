/*
 * Drives ComicReaderActivity under Robolectric with a two-page chapter JSON whose page images come
 * from StandInServer. It checks the page list, the page shown fitted to the screen, a one-finger
 * drag, a two-finger pinch and back navigation. Idle.until pumps the main looper between steps
 * because images load on worker threads. value reads one entry of the image matrix, and touch
 * builds the one- or two-pointer MotionEvents the gestures need. Order matters: the drag and zoom
 * expectations are measured from the fit matrix read after the tap, and back is pressed only once
 * the page fragment is showing.
 */
package com.elmenex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.elmenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import stub.server.StandInServer;

/**
 * Native graphics mode makes bitmap decoding and Matrix arithmetic real, so the intrinsic widths
 * and matrix entries asserted below are real numbers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComicReaderActivityTest {

    /**
     * Base location that each page's file name is appended to in CHAPTER.
     */
    private static final String FILES = "http://www.comic-server.example:8000/files/comic/";
    /**
     * Passed as the "chapter" extra; its pages array has exactly two entries, which is why the
     * adapter count below must be 2.
     */
    private static final String CHAPTER = "{\"id\":\"101\",\"bid\":\"1\",\"price\":\"0\",\"pages\":[{\"fileurl\":\""
            + FILES + "b1c1p1.png\"},{\"fileurl\":\"" + FILES + "b1c1p2.png\"}]}";

    /** The pages in a list; a tap shows the page fitted to the screen, to drag and zoom; back. */
    @Test
    public void readsPagesAndZoomsAPage() throws Exception {
        // The server must be running before setup(), because the asserted images are requested
        // while the activity is being set up.
        StandInServer.startForTests();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicReaderActivity.class).putExtra("chapter", CHAPTER);
        ComicReaderActivity activity = Robolectric.buildActivity(ComicReaderActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.vlist1);
        // Waits for a drawable on the first row, which shows that the first page image has been
        // fetched and decoded.
        Idle.until(() -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(0)).getDrawable() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Page images are 60 pixels wide; the fit calculation below also assumes they are 80 high.
        assertEquals(60, ((ImageView) list.getChildAt(0)).getDrawable().getIntrinsicWidth());

        // Tapping row 0 opens the page fragment in realtabcontent, which is polled for next.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Idle.until(() -> activity.getFragmentManager().findFragmentById(R.id.realtabcontent) != null);
        ImageView image = activity.getFragmentManager().findFragmentById(R.id.realtabcontent).getView()
                .findViewById(R.id.image_view);
        // A non-identity matrix means the fit-to-screen transform has been applied after the image
        // loaded.
        Idle.until(() -> !image.getImageMatrix().isIdentity());
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The smaller ratio keeps the whole page on screen. For example, a 480 by 800 display
        // gives min(480/60, 800/80) = min(8, 10) = 8.
        float fit = Math.min(dm.widthPixels / 60f, dm.heightPixels / 80f);
        assertEquals(fit, value(image, Matrix.MSCALE_X), 0.01f);

        // Vertical offset before the drag, so the check below is relative to the fitted position.
        float y = value(image, Matrix.MTRANS_Y);
        // One finger moves from y 200 to 170, so the image should follow by -30 pixels, within
        // half a pixel.
        touch(image, MotionEvent.ACTION_DOWN, 160, 200);
        touch(image, MotionEvent.ACTION_MOVE, 160, 170);
        touch(image, MotionEvent.ACTION_UP, 160, 170);
        assertEquals(y - 30, value(image, Matrix.MTRANS_Y), 0.5f);

        // The pinch starts with the first finger at x 110 and adds the second, at pointer index 1,
        // at x 210: a spread of 100.
        touch(image, MotionEvent.ACTION_DOWN, 110, 200);
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 200, 210, 200);
        // The fingers move to x 60 and 260: a spread of 200, twice the starting 100, so the scale
        // should double.
        touch(image, MotionEvent.ACTION_MOVE, 60, 200, 260, 200);
        touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 200, 260, 200);
        // The pinch starts from the fit scale, so the doubled spread gives 2 * fit.
        assertEquals(2 * fit, value(image, Matrix.MSCALE_X), 0.01f);

        // Robolectric's shadow of onBackPressed only finishes; the real one pops the back stack
        Shadow.directlyOn(activity, Activity.class, "onBackPressed");
        // The fragment disappearing while the list is shown and the activity is not finishing
        // proves back popped the page instead of closing the reader.
        Idle.until(() -> activity.getFragmentManager().findFragmentById(R.id.realtabcontent) == null);
        assertTrue(list.isShown());
        assertFalse(activity.isFinishing());
    }

    /**
     * Copies the image matrix's nine values and returns the one at index, such as Matrix.MSCALE_X
     * or Matrix.MTRANS_Y.
     */
    private static float value(ImageView image, int index) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[index];
    }

    /** Sends a touch event with one or two pointers (x, y pairs) to the view. */
    private static void touch(ImageView view, int action, float... xy) {
        // One pointer per x, y pair; an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indexes, so the index encoded in ACTION_POINTER_DOWN and
            // ACTION_POINTER_UP names the matching pointer.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, x and y precision are 1, and meta state, buttons, device,
        // edge flags, source and flags are all 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once it has been dispatched; it must not be used
        // afterwards.
        event.recycle();
    }
}
