package jalvovia.mbit.particlelymusic;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Test helpers: the app started from its launcher, the next screen, touches, waits, photos.
 */
public class Screens {

    /** Splash as the launcher starts it, then Home after its 2 s. */
    public static NITYSWARUP_Home home() {
        return homeController().get();
    }

    public static ActivityController<NITYSWARUP_Home> homeController() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return Robolectric.buildActivity(NITYSWARUP_Home.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** Builds the screen that activity started last. */
    public static Activity next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started by " + activity, intent);
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, and lets background work go on, until done answers true. */
    public static void waitFor(Callable<Boolean> done, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (done.call()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** A finger put down at the middle of view (inside parent), held for holdMs, then lifted; a next touch is not a double tap. */
    public static void touch(View parent, View view, int holdMs) {
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout(), TimeUnit.MILLISECONDS);
    }

    /** A JPEG of one colour. */
    public static File photo(File dir, String name, int color, int width, int height) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** True when two colours differ by at most 24 in each channel (JPEG keeps them close). */
    public static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) <= 24 && Math.abs(Color.green(a) - Color.green(b)) <= 24
                && Math.abs(Color.blue(a) - Color.blue(b)) <= 24;
    }
}
