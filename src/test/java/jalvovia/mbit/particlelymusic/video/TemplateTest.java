/*
 * Robolectric tests of the template flow, from the home screen's creation button into the list of
 * bundled clips in the assets folder "vids". Tapping a row copies that clip to Android/tmp.mp4
 * under external storage and starts a preview whose "folder" extra holds the copy's path. Pressing
 * start in the preview saves that path in preferences and opens VGalleryActivity. The second test
 * covers a missing Android folder: the copy fails, a toast appears and nothing is started.
 */
package jalvovia.mbit.particlelymusic.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import jalvovia.mbit.particlelymusic.NITYSWARUP_Home;
import jalvovia.mbit.particlelymusic.R;
import jalvovia.mbit.particlelymusic.Screens;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Constant;
import jalvovia.mbit.particlelymusic.util.Sp;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

    @Test
    public void aTappedTemplateIsCopiedAndPreviewed() throws Exception {
        NITYSWARUP_Home home = Screens.home();
        home.findViewById(R.id.ivcreation).performClick();
        Activity list = Screens.next(home);
        RecyclerView grid = list.findViewById(R.id.rcvlist);
        // Rows bind asynchronously, so the test polls until both are laid out before it reads the
        // assets or touches a row.
        Screens.waitFor(() -> grid.getChildCount() == 2, 10);
        String[] clips = list.getAssets().list("vids");
        assertEquals(2, clips.length);

        // The copy's parent folder must exist first; the second test shows the copy fails without
        // it.
        new File(Environment.getExternalStorageDirectory(), "Android").mkdirs();
        // Clears earlier starts so the peek below sees only the activity the tap causes.
        shadowOf(list).clearNextStartedActivities();
        // Row index 1 is expected to hold clips[1], which is compared byte for byte below.
        Screens.touch(grid, grid.getChildAt(1), 10);
        Screens.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null, 10);
        Intent preview = shadowOf(list).getNextStartedActivity();
        File copy = new File(preview.getStringExtra("folder"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Android/tmp.mp4"), copy);
        try (InputStream in = list.getAssets().open("vids/" + clips[1])) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }

        Activity player = Screens.start(preview);
        player.findViewById(R.id.ivstart).performClick();
        // Start must save the copy's path under vpath in the prefname preferences before the
        // gallery opens.
        assertEquals(copy.getPath(), Sp.getString(player, NITYSWARUP_Constant.prefname, NITYSWARUP_Constant.vpath));
        assertEquals(VGalleryActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCopyThatCannotBeWrittenShowsAnErrorAndNoPreview() throws Exception {
        // The failure case depends on this folder being absent.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Android").exists());
        VideoList list = Robolectric.buildActivity(VideoList.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.rcvlist);
        Screens.waitFor(() -> grid.getChildCount() == 2, 10);
        Screens.touch(grid, grid.getChildAt(0), 10);
        // The toast text is the only error signal this test checks.
        Screens.waitFor(() -> "Error, Please try again".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
