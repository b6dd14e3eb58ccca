package jalvovia.mbit.particlelymusic.util;

import android.content.Context;
import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * Puts the music on the video: cuts the sound of audioPath to duration seconds, then muxes it
 * with the video-only file videoName.mp4 of the working folder into output, copying the video.
 * The callbacks come from the background thread.
 */
public class NITYSWARUP_AudioMovieMaker extends AsyncTask<Void, Void, Void> {

    public interface VideoResponse {
        void onFinished();

        void onHalfDone();
    }

    private final Context context;
    private final String audioPath, output;
    private final long duration;
    private final VideoResponse response;

    public NITYSWARUP_AudioMovieMaker(Context context, String audioPath, String output, long duration, VideoResponse response) {
        this.context = context;
        this.audioPath = audioPath;
        this.output = output;
        this.duration = duration;
        this.response = response;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        String path = NITYSWARUP_Helper.getPath(context);
        String audio = path + "/audio.m4a";
        int rc = FFmpeg.execute(new String[]{"-y", "-i", audioPath, "-vn", "-t", String.valueOf(duration), "-c:a", "aac", audio});
        NITYSWARUP_Helper.showLog("AAA", "audio cut: " + rc);
        response.onHalfDone();
        rc = FFmpeg.execute(new String[]{"-y", "-i", path + "/" + NITYSWARUP_Constant.videoName + ".mp4", "-i", audio,
                "-map", "0:v", "-map", "1:a", "-c:v", "copy", "-c:a", "copy", "-shortest", output});
        NITYSWARUP_Helper.showLog("AAA", "mux: " + rc);
        response.onFinished();
        return null;
    }
}
