/*
 * A screen that builds the video's still images in a background task and then starts the player
 * screen. The template path and the photo paths come from preferences. FFmpeg splits the template
 * into silent frames at the output size, and each frame is blended over its photo and saved to the
 * temp folder. The progress bar follows each frame. On failure the screen shows an error and
 * closes. On success it sets the shared audio path and from, then hands off.
 */
package jalvovia.mbit.particlelymusic.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import jalvovia.mbit.particlelymusic.NITYSWARUP_Play;
import jalvovia.mbit.particlelymusic.R;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Constant;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Helper;
import jalvovia.mbit.particlelymusic.util.Sp;

/**
 * Renders the video's frames: the template (vpath) cut into frames at 272/32 fps, each drawn in
 * SCREEN mode over the photo due at that moment (user0, user1, ... spread evenly over the clip),
 * written as temp/image0.jpg, image1.jpg, ... in the working folder. Then NITYSWARUP_Play encodes
 * them.
 */
public class OffScreen extends AppCompatActivity {

    Context context;
    ProgressBar pbar;
    String template;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_screen);
        context = this;
        pbar = findViewById(R.id.pbaroff);
        template = Sp.getString(context, NITYSWARUP_Constant.prefname, NITYSWARUP_Constant.vpath);
        new RenderTask().execute();
    }

    private class RenderTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            ArrayList<Bitmap> photos = new ArrayList<>();
            for (int i = 0; i < NITYSWARUP_Constant.allowedImages; i++) {
                String path = Sp.getString(context, NITYSWARUP_Constant.prefname, NITYSWARUP_Constant.user + i);
                // Photo keys are read in order from user0, and the first missing key ends the
                // list. So at most allowedImages photos are used, and a gap in the keys cuts the
                // list there.
                if (path == null) break;
                photos.add(BitmapFactory.decodeFile(path));
            }
            String path = NITYSWARUP_Helper.getPath(context);
            File frames = new File(path, "frames");
            File temp = new File(path, "temp");
            frames.mkdirs();
            temp.mkdirs();
            // -an drops sound, -r 272/32 gives 8.5 frames a second, and -start_number 0 names
            // files from frame0, so the loop index below matches the file names.
            int rc = FFmpeg.execute(new String[]{"-y", "-i", template, "-an", "-r", "272/32", "-vf",
                    "scale=" + NITYSWARUP_Constant.OVIDEO_WIDTH + ":" + NITYSWARUP_Constant.OVIDEO_HEIGHT,
                    "-start_number", "0", "-q:v", "2", frames + "/frame%d.jpg"});
            int count = frames.list().length;
            // Gives up when FFmpeg returned non-zero, no frame file exists, or no photo path was
            // saved.
            if (rc != 0 || count == 0 || photos.isEmpty()) return false;
            for (int i = 0; i < count; i++) {
                Bitmap frame = BitmapFactory.decodeFile(frames + "/frame" + i + ".jpg");
                // Index i*n/count spreads the photos evenly: 3 photos over 51 frames use photo 0
                // for frames 0-16, photo 1 for 17-33, and photo 2 for 34-50. The result has the
                // photo's size, with the frame stretched over it.
                Bitmap image = NITYSWARUP_Helper.addFrameOn(photos.get(i * photos.size() / count), frame);
                try (OutputStream out = new FileOutputStream(new File(temp, "image" + i + ".jpg"))) {
                    image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    NITYSWARUP_Helper.showLog("OFF", e.toString());
                    return false;
                }
                // Both bitmaps are released on every step, so besides the decoded photos only one
                // frame and one result are held at a time.
                frame.recycle();
                image.recycle();
                // Percent done after this frame: i = 10 of 40 frames reports 100*11/40 = 27.
                publishProgress(100 * (i + 1) / count);
            }
            // The extracted frames are removed only on success; the blended images in temp stay
            // for the encoding step.
            NITYSWARUP_Helper.deleteFolder(frames);
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            pbar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean done) {
            if (!done) {
                NITYSWARUP_Helper.show(context, "Error, Please try again");
                finish();
                return;
            }
            // NITYSWARUP_Play gets no intent extras, so these shared fields are set first: the
            // template path becomes the audio path, and from is reset to 0.
            NITYSWARUP_Constant.audioPath = template;
            NITYSWARUP_Constant.from = 0;
            startActivity(new Intent(context, NITYSWARUP_Play.class));
            finish();
        }
    }
}
