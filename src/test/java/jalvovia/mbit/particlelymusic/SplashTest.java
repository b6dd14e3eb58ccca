/*
 * Checks the launch screen's timing: Home is started only once 2 s have passed, and the splash
 * then finishes. Pressing back before that point means Home is never started.
 */
package jalvovia.mbit.particlelymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherSplashOpensHomeAfterTwoSeconds() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be Splash.
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        // At 1900 ms nothing has been started yet.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The extra 100 ms reaches 2000 ms, which is when Home must start.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(NITYSWARUP_Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnSplashOpensNoHomeLater() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Back at 1 s, before the delay ends.
        splash.onBackPressed();
        // Runs well past the 2 s mark to show that the cancelled start never fires.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
