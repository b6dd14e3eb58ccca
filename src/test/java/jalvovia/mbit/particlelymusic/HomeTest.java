/*
 * Robolectric tests of the home screen: the menu toggle and its share, rate, more-apps and policy
 * actions, the web fallback for rating, the bundled privacy page, the exit screen on back, and the
 * cleanup done on resume. Each test starts Home through Screens, which runs Splash and its 2 s
 * delay first.
 */
package jalvovia.mbit.particlelymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;

import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Constant;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Helper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Clicks the view, then returns the intent the activity started next, or null if it started
     * none.
     */
    private static Intent tap(Activity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Reads the resource id the menu icon's drawable was created from, so the pressed and
     * unpressed artwork can be told apart.
     */
    private static int icon(Activity home) {
        return shadowOf(((ImageView) home.findViewById(R.id.ivmenu)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void menuTogglesAndItsFourActionsWork() {
        NITYSWARUP_Home home = Screens.home();
        View menu = home.findViewById(R.id.btmLayout);
        assertEquals(View.GONE, home.findViewById(R.id.flNativeAds).getVisibility());
        assertEquals(View.GONE, menu.getVisibility());
        home.findViewById(R.id.ivmenu).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(R.drawable.more_press, icon(home));
        home.findViewById(R.id.ivmenu).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(R.drawable.more_unpress, icon(home));

        // The menu is opened again here because the share action closes it, as the checks below
        // show.
        String pkg = home.getPackageName();
        home.findViewById(R.id.ivmenu).performClick();
        // The started intent is a wrapper whose EXTRA_INTENT holds the actual ACTION_SEND intent.
        Intent share = tap(home, R.id.shareapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(R.drawable.more_unpress, icon(home));
        // performClick fires listeners even on a view that is GONE, so the remaining actions run
        // without reopening the menu.
        assertEquals(Uri.parse("market://details?id=" + pkg), tap(home, R.id.rateapp).getData());
        assertEquals(Uri.parse("market://search?q=" + home.getString(R.string.dev_name)), tap(home, R.id.moreapp).getData());
        assertEquals(NITYSWARUP_PrivacyPolicy.class.getName(), tap(home, R.id.policyapp).getComponent().getClassName());
    }

    @Test
    public void rateOpensTheWebPageWhenNoStoreAppAnswers() {
        NITYSWARUP_Home home = Screens.home();
        String web = "https://play.google.com/store/apps/details?id=" + home.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL gets an activity that answers it; the market URI has none.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checks on, starting an intent that nothing resolves throws, so Home must
        // fall back to the web URL for the assertion to hold.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(Uri.parse(web), tap(home, R.id.rateapp).getData());
    }

    @Test
    public void privacyPolicyShowsTheBundledPage() throws Exception {
        NITYSWARUP_Home home = Screens.home();
        home.findViewById(R.id.ivmenu).performClick();
        home.findViewById(R.id.policyapp).performClick();
        Activity policy = Screens.next(home);
        WebView web = policy.findViewById(R.id.wv_privacy_policy);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = policy.getAssets().open("privacy_policy.html")) {
            // The "\A" delimiter makes the whole file one token, so the asset is read in one go.
            assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("on your device"));
        }
    }

    @Test
    public void backOpensExitWhoseButtonsCloseIt() {
        NITYSWARUP_Home home = Screens.home();
        home.onBackPressed();
        // Back does not finish Home; it starts the Exit screen instead.
        assertFalse(home.isFinishing());
        Activity exit = Screens.next(home);
        assertEquals(Exit.class, exit.getClass());
        exit.findViewById(R.id.no).performClick();
        assertTrue(exit.isFinishing());
        // A second back press is needed because the first Exit screen was already finished by its
        // no button.
        home.onBackPressed();
        exit = Screens.next(home);
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void resumeDeletesOnlyTheWorkingFolder() throws Exception {
        ActivityController<NITYSWARUP_Home> controller = Screens.homeController();
        NITYSWARUP_Home home = controller.get();
        // One file goes two levels below the folder that resume should delete; the other goes in
        // the output folder, which must survive.
        File work = Screens.photo(new File(NITYSWARUP_Helper.getUFolderPath(home)), "image0.jpg", 0xFF0000FF, 8, 8);
        File saved = Screens.photo(new File(NITYSWARUP_Helper.getOutputPath(home)), "1.mp4", 0xFF0000FF, 8, 8);
        // Seeds shared state so the reset on resume can be observed.
        NITYSWARUP_Constant.allyrics.add("line");
        // Leaves Home for another screen, so that the pause and resume below act as a return.
        home.findViewById(R.id.ivmy).performClick();
        controller.pause().resume();
        assertEquals(0, NITYSWARUP_Constant.from);
        assertTrue(NITYSWARUP_Constant.allyrics.isEmpty());
        // The grandparent of the work file is the folder expected to be gone.
        assertFalse(work.getParentFile().getParentFile().exists());
        assertTrue(saved.exists());
    }
}
