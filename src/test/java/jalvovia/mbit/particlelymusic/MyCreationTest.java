/*
 * Tests the saved-videos list. The helper writes copies of a bundled clip into the output folder,
 * opens the list from Home and builds it. The tests then check the grid and the empty state, open
 * a video in the player, share it and delete it, and check that the list shrinks after resume.
 */
package jalvovia.mbit.particlelymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Helper;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /**
     * Writes the given number of video files before the list screen is built, so the list sees
     * them when it is created.
     */
    private static ActivityController<NITYSWARUP_MyCreation> myCreation(int videos) throws Exception {
        NITYSWARUP_Home home = Screens.home();
        for (int i = 0; i < videos; i++) {
            Files.write(new File(NITYSWARUP_Helper.getOutputPath(home), i + ".mp4").toPath(),
                    home.getAssets().open("vids/particle_pink.mp4").readAllBytes());
        }
        home.findViewById(R.id.ivmy).performClick();
        // Builds the screen that the click started, from its own intent.
        return Robolectric.buildActivity(NITYSWARUP_MyCreation.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @Test
    public void savedVideosAreListedOpenedSharedAndDeleted() throws Exception {
        ActivityController<NITYSWARUP_MyCreation> controller = myCreation(2);
        NITYSWARUP_MyCreation list = controller.get();
        GridView grid = list.findViewById(R.id.gvvideo);
        File[] files = new File(NITYSWARUP_Helper.getOutputPath(list)).listFiles();
        assertEquals(2, grid.getAdapter().getCount());
        // The grid's first item is the second entry that listFiles returned for the folder.
        assertEquals(files[1].getPath(), grid.getAdapter().getItem(0));
        assertEquals(View.GONE, list.findViewById(R.id.tvnodata).getVisibility());

        grid.performItemClick(null, 0, 0);
        // Reset before Screens.next builds the player, so the lineards check below runs with it at
        // zero.
        NITYSWARUP_Play.count = 0;
        NITYSWARUP_Play play = (NITYSWARUP_Play) Screens.next(list);
        assertEquals(View.VISIBLE, play.findViewById(R.id.lineards).getVisibility());
        play.findViewById(R.id.ivshare).performClick();
        Intent share = shadowOf(play).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        // The stream extra is compared with a Uri built from the same path the same way.
        assertEquals(Uri.parse("file:///" + files[1].getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));

        play.onBackPressed();
        // Back on the player shows a dialog and leaves the screen open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(play.isFinishing());

        play.findViewById(R.id.ivdelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets posted work finish so the screen finishes and the toast is shown before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(play.isFinishing());
        assertFalse(files[1].exists());
        assertEquals("Video Deleted", ShadowToast.getTextOfLatestToast());
        // Pause and resume make the list reload from disk, which now holds one file.
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void anEmptyFolderShowsTheNothingText() throws Exception {
        NITYSWARUP_MyCreation list = myCreation(0).get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvnodata).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.gvvideo).getVisibility());
    }
}
