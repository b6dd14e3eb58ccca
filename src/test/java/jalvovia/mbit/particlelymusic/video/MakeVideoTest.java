/*
 * Runs the real encoder end to end and inspects its output with the external ffmpeg and ffprobe
 * tools. These tools must be on the PATH, and every call must exit with 0. The tests cover a saved
 * video's streams, size, length and first and last frames, the error shown when no frames exist,
 * and the case where the output folder cannot be created.
 */
package jalvovia.mbit.particlelymusic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import jalvovia.mbit.particlelymusic.NITYSWARUP_Play;
import jalvovia.mbit.particlelymusic.Screens;
import jalvovia.mbit.particlelymusic.R;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Constant;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Helper;
import jalvovia.mbit.particlelymusic.util.Sp;

@RunWith(RobolectricTestRunner.class)
public class MakeVideoTest {

    private static String run(String... command) throws Exception {
        // Standard error is merged into the output, so a failed command's messages appear in the
        // assertion.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        // Fails with the command's output as the message whenever the exit code is not zero.
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    private static Activity after(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // Polls for up to 120 s, since encoding starts the next screen from background work; the
        // array lets the lambda keep the intent it found.
        Screens.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 120);
        return Screens.start(next[0]);
    }

    /** The colour at the top left of the video's frame at the given second. */
    private static int corner(File video, String second) throws Exception {
        // The frame PNG is written two folders above the video, outside the output folder.
        File png = new File(video.getParentFile().getParentFile(), second + ".png");
        run("ffmpeg", "-y", "-ss", second, "-i", video.getPath(), "-frames:v", "1", png.getPath());
        Bitmap frame = BitmapFactory.decodeFile(png.getPath());
        // Samples 8 pixels in from the corner.
        return frame.getPixel(8, 8);
    }

    @Test
    public void arrangedPhotosBecomeASavedVideoWithTheTemplatesMusic() throws Exception {
        int n = NITYSWARUP_Constant.allowedImages;
        VSwapActivity swap = SwapTest.swap(n);
        File template = new File(Environment.getExternalStorageDirectory(), "Android/tmp.mp4");
        template.getParentFile().mkdirs();
        try (InputStream in = swap.getAssets().open("vids/particle_blue.mp4")) {
            Files.write(template.toPath(), in.readAllBytes());
        }
        // The template clip is copied into external storage and its path stored under the vpath
        // preference, where the later screens read it.
        Sp.saveString(swap, NITYSWARUP_Constant.prefname, NITYSWARUP_Constant.vpath, template.getPath());
        swap.findViewById(R.id.ivoption).performClick();
        // Swap starts one screen, and that screen starts the player, hence the two waits.
        Activity play = after(after(swap));
        assertEquals(NITYSWARUP_Play.class, play.getClass());
        File saved = new File(NITYSWARUP_Helper.getOutputPath(play));
        File work = new File(NITYSWARUP_Helper.getPath(play));
        // Done once exactly one video is saved and the working folder has been removed.
        Screens.waitFor(() -> saved.list().length == 1 && !work.exists(), 120);

        File video = saved.listFiles()[0];
        String probe = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height:format=duration",
                "-of", "csv=p=0", video.getPath());
        String size = NITYSWARUP_Constant.OVIDEO_WIDTH + "," + NITYSWARUP_Constant.OVIDEO_HEIGHT;
        assertTrue(probe, probe.contains("video," + size + "\naudio\n"));
        // Searching for the last newline from before the trailing one isolates the duration line.
        // For output such as "video,W,H\naudio\n3.000000\n", that line is "3.000000\n", which
        // trims to 3.0.
        double seconds = Double.parseDouble(probe.substring(probe.lastIndexOf("\n", probe.length() - 2) + 1).trim());
        assertEquals(3.0, seconds, 0.3);
        assertTrue(Screens.near(SwapTest.COLORS[0], corner(video, "0")));
        // The first frame must match the first pick's colour, and the frame at 2.8 s must match
        // the last pick's colour.
        assertTrue(Screens.near(SwapTest.COLORS[n - 1], corner(video, "2.8")));
    }

    @Test
    public void encodingWithoutFramesShowsAnError() throws Exception {
        // Setting from to 0 with no frames written leads to the error toast.
        NITYSWARUP_Constant.from = 0;
        Robolectric.buildActivity(NITYSWARUP_Play.class).setup();
        Screens.waitFor(() -> "Error, Please try again".equals(ShadowToast.getTextOfLatestToast()), 30);
    }

    @Test
    public void aVideoThatCannotBeSavedKeepsItsOnlyCopy() throws Exception {
        File work = new File(NITYSWARUP_Helper.getPath(RuntimeEnvironment.getApplication()));
        // Three full-size frames are written directly into the work folder's temp subfolder,
        // bypassing the earlier screens.
        for (int i = 0; i < 3; i++) Screens.photo(new File(work, "temp"), "image" + i + ".jpg", SwapTest.COLORS[i], 720, 720);
        File music = new File(work.getParentFile(), "music.mp4");
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("vids/particle_blue.mp4")) {
            Files.write(music.toPath(), in.readAllBytes());
        }
        // A file where the output folder belongs, so the copy into it fails.
        assertTrue(new File(work.getParentFile(), "My Creation").createNewFile());
        NITYSWARUP_Constant.from = 0;
        NITYSWARUP_Constant.audioPath = music.getPath();
        // The player is built directly, with the audio path set above.
        NITYSWARUP_Play play = Robolectric.buildActivity(NITYSWARUP_Play.class).setup().get();
        Screens.waitFor(() -> play.findViewById(R.id.linearVideo).getVisibility() == View.VISIBLE, 120);
        // The encoded file stays in the work folder when it cannot be moved to the output folder.
        assertTrue(new File(work, NITYSWARUP_Constant.videoName + "2.mp4").exists());
    }
}
