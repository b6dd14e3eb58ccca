/*
 * Tests the arranging screen that follows the picker. The helper fills VGalleryActivity.alselected
 * with single-colour photos of different widths and builds the screen. One test drags a cell and
 * checks that both the grid and VSwapActivity.alpath reorder, and that back leaves edit mode. The
 * other checks that each pick becomes a prepared image saved under a preference key before
 * OffScreen starts.
 */
package jalvovia.mbit.particlelymusic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import jalvovia.mbit.particlelymusic.R;
import jalvovia.mbit.particlelymusic.Screens;
import jalvovia.mbit.particlelymusic.dynamicGrid.DynamicGridView;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Constant;
import jalvovia.mbit.particlelymusic.util.Sp;

@RunWith(RobolectricTestRunner.class)
public class SwapTest {
    /**
     * One colour per pick, so swap accepts at most five picks.
     */
    static final int[] COLORS = {0xFFFF0000, 0xFF0000FF, 0xFF00FF00, 0xFFFFFF00, 0xFF00FFFF};

    /** The screen after the picker, with n photos of COLORS picked, each of another shape. */
    public static VSwapActivity swap(int n) throws Exception {
        // A nanoTime suffix gives each call its own folder.
        File dir = new File(System.getProperty("java.io.tmpdir"), "picks" + System.nanoTime());
        VGalleryActivity.alselected.clear();
        for (int i = 0; i < n; i++)
            VGalleryActivity.alselected.add(Screens.photo(dir, i + ".jpg", COLORS[i], 200 + 100 * i, 300).getPath());
        return Robolectric.buildActivity(VSwapActivity.class).setup().get();
    }

    private static void send(View grid, int action, View cell) {
        long t = SystemClock.uptimeMillis();
        // Touches 5 pixels inside the cell's top-left corner, in the grid's own coordinates.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, cell.getLeft() + 5, cell.getTop() + 5, 0));
    }

    @Test
    public void draggingACellMovesItInTheGridAndInAlpath() throws Exception {
        VSwapActivity swap = swap(3);
        DynamicGridView grid = swap.findViewById(R.id.swapgv);
        Screens.waitFor(() -> grid.getChildCount() == 3, 10);
        String[] before = VSwapActivity.alpath.toArray(new String[0]);
        View first = grid.getChildAt(0), last = grid.getChildAt(2);
        send(grid, MotionEvent.ACTION_DOWN, first);
        // Holding the touch for 1 s counts as a long press, which puts the grid into edit mode.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(grid.isEditMode());
        send(grid, MotionEvent.ACTION_MOVE, last);
        send(grid, MotionEvent.ACTION_UP, last);
        assertFalse(grid.isEditMode());
        // Dropping the first cell onto the last shifts the others up: the order a, b, c becomes b,
        // c, a.
        assertEquals(Arrays.asList(before[1], before[2], before[0]), VSwapActivity.alpath);
        for (int i = 0; i < 3; i++) assertEquals(VSwapActivity.alpath.get(i), grid.getAdapter().getItem(i));

        grid.startEditMode(0);
        // Back while the grid is in edit mode only leaves edit mode.
        swap.onBackPressed();
        assertFalse(grid.isEditMode());
        assertFalse(swap.isFinishing());
    }

    @Test
    public void optionWritesOnePreparedPhotoPerPick() throws Exception {
        VSwapActivity swap = swap(3);
        swap.findViewById(R.id.ivoption).performClick();
        Intent[] next = new Intent[1];
        // Preparing the photos runs in the background, so this polls for the next screen for up to
        // 30 s.
        Screens.waitFor(() -> (next[0] = shadowOf(swap).getNextStartedActivity()) != null, 30);
        assertEquals(OffScreen.class.getName(), next[0].getComponent().getClassName());
        for (int i = 0; i < 3; i++) {
            // Each pick's prepared path is stored under the user key followed by its index.
            String path = Sp.getString(swap, NITYSWARUP_Constant.prefname, NITYSWARUP_Constant.user + i);
            assertEquals(new File(path).getName(), "image" + i + ".jpg");
            Bitmap image = BitmapFactory.decodeFile(path);
            assertEquals(NITYSWARUP_Constant.OVIDEO_WIDTH, image.getWidth());
            assertEquals(NITYSWARUP_Constant.OVIDEO_HEIGHT, image.getHeight());
            // The centre pixel stays within the JPEG tolerance of the pick's colour after resizing
            // to the output size.
            assertTrue(Screens.near(COLORS[i], image.getPixel(image.getWidth() / 2, image.getHeight() / 2)));
        }
    }
}
