/*
 * Plays a video in one of two modes chosen by NITYSWARUP_Constant.from. In build mode (0) it
 * encodes the JPEG frames already in the working folder's temp directory with FFmpeg on a worker
 * thread, passes the result to NITYSWARUP_AudioMovieMaker to add the audio track, and then
 * showVideo copies the finished file into the output folder under a timestamp name, removes the
 * working folder when the copy worked and plays the copy. In any other mode it plays the file
 * named by the intent's "path" extra and offers share and delete. Back presses go through a static
 * counter and an exit dialog before the screen is left.
 */
package jalvovia.mbit.particlelymusic;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import jalvovia.mbit.particlelymusic.util.NITYSWARUP_AudioMovieMaker;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Constant;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Helper;

public class NITYSWARUP_Play extends AppCompatActivity {

    VideoView vv;
    String audioPath = "";
    Bitmap frame;
    File tempFolder;
    long vduration;
    LinearLayout lvideo, lprog;
    TextView tvloading,header;
    /**
     * The video this screen currently handles: first the silent FFmpeg output, then the file named
     * for the audio step, then the copy in the output folder; in view mode the "path" extra. share
     * and delete both act on whatever it holds at that moment.
     */
    String vidoutpath;
    Context context;
    ProgressBar pbar;
    RelativeLayout relvv;
    LinearLayout lboth, lsingle;
    ImageView ivmore, ivdelete, ivshare, ivshares,ivback;
    /**
     * Copied from NITYSWARUP_Constant.from in init: 0 builds a new video, any other value shows an
     * existing one, and back handling also tests it against 1.
     */
    int from = 0;
    /**
     * Static, so the back-press state is shared across instances of this screen. It is reset to 0
     * when the screen opens and on the second back press.
     */
    public static int count = 0;
    /**
     * Starts at 4 and takes NITYSWARUP_Constant.fps only when that value is nonzero.
     */
    int fps = 4;
    public static String folderpath;
    RelativeLayout lheader;
    int width, height;
    AdView adView;
    /**
     * True between onPause and onResume, so a build that finishes while the screen is in the
     * background posts a notification; back clears it first so leaving does not trigger one.
     */
    boolean pause;
    String ntitle,ntext;
    /**
     * Kept as a field so the worker thread in executeOnlyVideo can read it after the method has
     * returned.
     */
    String[] command;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jalvovia_mbit_particlemusic_activity_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadBanner();
        context = this;

        lheader = findViewById(R.id.lheader);

        header=findViewById(R.id.my_header_text);

        ivmore = findViewById(R.id.ivoption);
        ivback = findViewById(R.id.ivback);
        vv = findViewById(R.id.videoView);
        pbar = findViewById(R.id.videopbar);
        tvloading = findViewById(R.id.tv);
        lprog = findViewById(R.id.linearProg);
        lvideo = findViewById(R.id.linearVideo);
        ivdelete = findViewById(R.id.ivdelete);
        ivshare = findViewById(R.id.ivshare);
        ivshares = findViewById(R.id.ivshares);
        relvv = findViewById(R.id.relvv);
        lboth = findViewById(R.id.lineards);
        lsingle = findViewById(R.id.linearsingle);

        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        forUI();
        init();
    }

    /**
     * Sizes the video box from the screen: with a 720-wide video it is a square width x width,
     * otherwise width x height*1200/1920, e.g. a 1080x2340 screen gives 1080x1462.
     */
    private void forUI() {

        LinearLayout.LayoutParams params=null;

        if(NITYSWARUP_Constant.VIDEO_WIDTH==720){
            params= new LinearLayout.LayoutParams(width,width);

        }
        else{
            params= new LinearLayout.LayoutParams(width,height*1200/1920);

        }

        relvv.setLayoutParams(params);

    }

    private void init() {

        header.setText(R.string.preview);

        from = NITYSWARUP_Constant.from;
        // Resetting the static counter here keeps a value left over from an earlier instance from
        // skipping the exit dialog on the first back press.
        count = 0;
        pause = false;
        ntitle = context.getString(R.string.app_name);
        ntext = "Lyrical Video Created SuccessFully";

        // Zero counts as "not set", so the default of 4 stays.
        if (NITYSWARUP_Constant.fps != 0) {
            fps = NITYSWARUP_Constant.fps;
        }

        if (from == 0) {
            ivmore.setVisibility(View.INVISIBLE);
            lboth.setVisibility(View.GONE);
            lsingle.setVisibility(View.VISIBLE);
            generateVideo();
        } else {
            ivmore.setVisibility(View.INVISIBLE);
            ivback.setVisibility(View.VISIBLE);
            lboth.setVisibility(View.VISIBLE);
            lsingle.setVisibility(View.GONE);
            vidoutpath = getIntent().getStringExtra("path");
            showVideo();
        }


    }

    /**
     * Expects the frames to be in the temp folder already as image0.jpg, image1.jpg and so on;
     * this only sets up the progress view and state. tempFolder must be set here, because the
     * encoding callback counts its entries.
     */
    private void generateVideo() {
        ivmore.setVisibility(View.INVISIBLE);
        lprog.setVisibility(View.VISIBLE);
        lvideo.setVisibility(View.GONE);

        tvloading.setText(R.string.createvid);
        pbar.setProgress(0);
        pbar.setMax(100);

        audioPath = NITYSWARUP_Constant.audioPath;
        frame = NITYSWARUP_Constant.frame;

        String path = NITYSWARUP_Helper.getPath(context);

        File dir = new File(path);
        tempFolder = new File(dir, "temp");


        // Progress runs 30 before encoding, 78 when the audio step is half done, and 100 when it
        // finishes.
        pbar.setProgress(30);
        executeOnlyVideo();
    }

    /**
     * Common end point of both modes; in build mode it first replaces vidoutpath with the copy in
     * the output folder, so playback, share and delete use the kept file.
     */
    private void showVideo() {
        NITYSWARUP_Helper.showLog("CCC","Video Making Finished");

        if (from == 0){
            vidoutpath=saveFileinFolder();

            // Kept when the copy failed: the working folder then holds the only video.
            if (!vidoutpath.startsWith(NITYSWARUP_Helper.getPath(context)))
                NITYSWARUP_Helper.deleteFolder(new File(NITYSWARUP_Helper.getPath(context)));

            // pause is only true while the screen is hidden, so the user is told the video is
            // ready only when they cannot see it.
            if (pause){
                showNotification(context, ntitle, ntext);
            }
        }

        lprog.setVisibility(View.GONE);
        lvideo.setVisibility(View.VISIBLE);

        // The path has no scheme, and VideoView hands such a URI to MediaPlayer, which then opens
        // it as a plain file path.
        Uri video = Uri.parse(vidoutpath);
        vv.setVideoURI(video);
        vv.requestFocus();

        setListeners();
        MediaController controller = new MediaController(context);
        controller.setAnchorView(vv);
        vv.setMediaController(controller);

        // .................For File Uri Exposure
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    private void setListeners() {

        // Playback starts as soon as the video is prepared, and starts again whenever the player
        // reports a new video size.
        vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        mp.start();
                    }
                });
            }
        });
        vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
    }

    public void share(View view) {
        // Shares through a file URI built from the absolute path; the receiving app needs read
        // access to that location.
        Uri outPutUri=Uri.parse("file:///"+vidoutpath);
        NITYSWARUP_Helper.shareVideo(context,outPutUri);
    }


    /**
     * Playback is stopped before asking, so the file is not being read if it is deleted; choosing
     * No resumes it.
     */
    public void delete(View view) {
        vv.pause();
        vv.stopPlayback();

        showDeleteDialog();
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("Are you sure,You want to Delete?");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Three outcomes: deleted, in which case the screen closes; present but could not
                // be deleted; or already gone. Only the first closes the screen.
                File file=new File(vidoutpath);
                if(file.exists()){
                    if(file.delete()){
                        NITYSWARUP_Helper.show(context,"Video Deleted");
                        vv.pause();
                        vv.stopPlayback();
                        finish();
                    }
                    else{
                        NITYSWARUP_Helper.show(context,"Error while deleting video");
                    }
                }
                else{
                    NITYSWARUP_Helper.show(context,"Sorry,Video not Exist");
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                vv.resume();
            }
        });
        builder.create().show();
    }

    /**
     * Saves a timestamped copy, deletes the whole working folder and opens the home screen in a
     * new task; the returned copy path is not stored, and this screen does not finish itself.
     */
    public void option(View view) {
        saveFileinFolder();
        NITYSWARUP_Helper.deleteFolder(new File(NITYSWARUP_Helper.getPath(context)));

        Intent in=new Intent(context,NITYSWARUP_Home.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
    }

    /**
     * Copies the video into the output folder as <currentTimeMillis>.mp4 and returns the new path,
     * or the old one when the copy fails. Errors are logged, not thrown.
     */
    private String saveFileinFolder() {
        // The fallback result: if anything below throws, the caller keeps the old path, which
        // showVideo uses to decide whether to keep the working folder.
        String op=vidoutpath;

        try {
            File src=new File(vidoutpath);
            String outdir=NITYSWARUP_Helper.getOutputPath(context);
            // A millisecond timestamp name, so each saved video gets a new file and two copies in
            // a row do not collide unless made in the same millisecond.
            File dst=new File(outdir,System.currentTimeMillis()+".mp4");
            NITYSWARUP_Helper.copyFile(src,dst);
            op=dst.getAbsolutePath();


        } catch (Exception ev) {
            NITYSWARUP_Helper.showLog("EEE",ev.toString());
        }

        return op;
    }

    /**
     * Encodes temp/image%d.jpg at 272/32 = 8.5 frames per second with libx264 into <videoName>.mp4
     * in the working folder; -y lets it overwrite the file from an earlier run. A 720-wide video
     * keeps the images' own size, any other width is scaled to 1080x1920. FFmpeg.execute blocks
     * until it finishes, so it runs on a new thread and the result is handled back on the UI
     * thread.
     */
    public void executeOnlyVideo() {

        String path = NITYSWARUP_Helper.getPath(context);
        File dir = new File(path);
        vidoutpath = path + "/" + NITYSWARUP_Constant.videoName + ".mp4";
        String imagein = new File(path, "temp").getAbsolutePath() + "/image%d.jpg";


        if (NITYSWARUP_Constant.VIDEO_WIDTH==720){
            command = new String[]{"-y", "-r", "272/32", "-i", imagein, "-vcodec", "libx264", "-pix_fmt", "yuv420p", "-preset", "ultrafast", vidoutpath};
        }
        else{
            command = new String[]{"-y", "-r", "272/32", "-i", imagein, "-vcodec", "libx264", "-pix_fmt", "yuv420p", "-vf", "scale=1080:1920", "-preset", "ultrafast", vidoutpath};

        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A return code of 0 means FFmpeg succeeded; any other code shows an error and
                // leaves the progress view up.
                final int rc = FFmpeg.execute(command);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rc == 0) {
                            // The clip's length in whole seconds: its frame count at 272/32 fps.
                            vduration = tempFolder.list().length * 32 / 272;
                            executeWithAudio();
                        } else {
                            NITYSWARUP_Helper.show(context, "Error, Please try again");
                        }
                    }
                });
            }
        }).start();
    }

    public void executeWithAudio() {
        // From here vidoutpath names the file that will be played once the audio step reports it
        // is finished.
        vidoutpath = NITYSWARUP_Helper.getPath(context) + "/" + NITYSWARUP_Constant.videoName + "2.mp4";

        // One second is added because the division above drops the fraction: e.g. 20 frames give
        // 20*32/272 = 2 (2.35 truncated), so 3 seconds are passed.
        new NITYSWARUP_AudioMovieMaker(context, audioPath, vidoutpath, vduration + 1, new NITYSWARUP_AudioMovieMaker.VideoResponse() {
            @Override
            public void onFinished() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread because the callback may arrive from the audio
                        // step's background work.
                        pbar.setProgress(100);
                        ivmore.setVisibility(View.INVISIBLE);
                        showVideo();
                    }
                });

            }

            @Override
            public void onHalfDone() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pbar.setProgress(78);
                        tvloading.setText(R.string.vidlast);

                    }
                });

            }
        }).execute();
    }

    /**
     * Runs on a background thread: it draws frame over every image in infile and writes each
     * result as a quality-100 JPEG with the same name into outfile. A file that fails is logged
     * and skipped; response.onFinished is then called on the UI thread once the whole folder is
     * done.
     */
    public static class AddFrame extends AsyncTask<Void, Void, Void> {
        Context c;
        File infile, outfile;
        int index = 0;
        Bitmap frame;
        Response response;

        public AddFrame(Context c, Bitmap frame, File infile, File outfile, Response response) {
            this.c = c;
            this.infile = infile;
            this.outfile = outfile;
            this.response = response;
            this.frame = frame;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            response.onFinished();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // listFiles returns null when infile is not a readable folder, and the loop then
            // throws.
            for (File file : infile.listFiles()) {
                String path = file.getAbsolutePath();
                File newfile = new File(outfile + "/" + file.getName());
                NITYSWARUP_Helper.showLog("PPP", index + "");
                try {
                    Bitmap bmpOverlay = NITYSWARUP_Helper.addFrameOn(Bitmap.createBitmap(BitmapFactory.decodeFile(path)), frame);
                    // An existing output file of the same name is removed first, so the new JPEG
                    // replaces it.
                    if (newfile.exists()) {
                        newfile.delete();
                    }
                    OutputStream outStream = new FileOutputStream(newfile);
                    bmpOverlay.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.close();

                } catch (Exception e) {
                    NITYSWARUP_Helper.showLog("PPP", e.toString());
                }
                index++;
            }

            return null;
        }

        public interface Response {
            void onFinished();
            void onHalfDone();

        }
    }

    /**
     * On Android O and later a high-importance channel "notification_id" is created and the
     * builder targets it; creating it again on a later call has no effect. Older versions use high
     * priority instead. Tapping opens the home screen in a new task and dismisses the
     * notification.
     */
    public void showNotification(Context context, String title, String message) {
        Intent intent = new Intent(context, NITYSWARUP_Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "notification_id";
            CharSequence name = "notification";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID, name, importance);
            notification = new Notification.Builder(context,
                    CHANNEL_ID)

                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setChannelId(CHANNEL_ID)
                    .setContentIntent(pIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true);
            notification.build().flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        } else {
            notification = new Notification.Builder(context)

                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(pIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true);
            notification.build().flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification.setSmallIcon(R.mipmap.ic_launcher);
            notification.setColor(context.getResources().getColor(R.color.black));
        } else {
            notification.setSmallIcon(R.mipmap.ic_launcher);
        }

        Notification built = notification.build();
        // These flags are set on the notification that is actually posted.
        built.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
        if (notificationManager != null)
            notificationManager.notify((int) System.currentTimeMillis(), built);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pause=false;
        // Resumes playback after the screen returns; in build mode this runs before any video is
        // set.
        vv.resume();
    }

    @Override
    protected void onPause() {
        pause=true;
        super.onPause();
        vv.pause();
    }

    public void back(View view) {
        pause=false;
        onBackPressed();
    }

    /**
     * Two-step exit shared through the static count: a first press stops playback and shows the
     * exit dialog; a second press resets count and leaves, closing the screen in mode 1 or opening
     * the home screen in a new task otherwise.
     */
    @Override
    public void onBackPressed() {

        try {
            vv.pause();
            vv.stopPlayback();
        }catch (Exception n){

        }

        if (count == 0) {
            count = count + 1;
            dialog();

        } else {
            count = 0;
            if (from==1){
                finish();
            }
            else{
                try {
                    System.gc();
                } catch (Exception e) {
                }
                Intent in = new Intent(context, NITYSWARUP_Home.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                finish();

            }


        }

    }


    /**
     * The dialog cannot be cancelled, so it only closes through its buttons: cancel and close
     * leave the screen in the same way as a second back press, and submit opens the store page.
     */
    void dialog() {//Exit Dialog
        vv.pause();

        final Dialog dialog = new Dialog(this);

        // A transparent background, so only the layout in R.layout.confirm shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // It has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm);
        dialog.setCancelable(false);
        LinearLayout mainlay = dialog.findViewById(R.id.mainLay);
        int width, height;
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        // Sized from a 1080x1920 design: a 1080x1920 screen gives 920x700, a 720x1280 screen gives
        // 613x466 after integer division.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width * 920 / 1080, height * 700 / 1920);

        mainlay.setLayoutParams(params);
        TextView title = dialog.findViewById(R.id.title);
        ImageView cancel = dialog.findViewById(R.id.cancel);
        ImageView submit = dialog.findViewById(R.id.submit);
        ImageView close = dialog.findViewById(R.id.close);
        FontTextView tv = dialog.findViewById(R.id.center_text);

        // Both buttons share one 300x130 design size, centered in their own parents.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width * 300 / 1080, height * 130 / 1920);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        cancel.setLayoutParams(params2);
        submit.setLayoutParams(params2);

        // A 40 px right margin on the design width, e.g. 26 px on a 720-wide screen, keeps the
        // close icon off the edge.
        int margin = width * 40 / 1080;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width * 98 / 1080, height * 98 / 1920);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.setMargins(0, 0, margin, 0);
        close.setLayoutParams(params1);

        // Same result as close: finish in mode 1, otherwise start the home screen and finish.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (from==1){
                    finish();
                }
                else{
                    Intent in = new Intent(context, NITYSWARUP_Home.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                    finish();
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme opens an installed store app; when no app handles it, the
                    // web listing for this package is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (android.content.ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                // The screen finishes whichever link was opened.
                finish();
                dialog.dismiss();

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (from==1){
                    finish();
                }
                else{
                    Intent in = new Intent(context, NITYSWARUP_Home.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                    finish();
                }

            }
        });
        dialog.show();

    }

    /**
     * The ad is only requested when Splash.isfromplay is true; the request comes from ConsentSDK
     * so it follows the stored consent choice.
     */
    private void loadBanner() {
        adView = findViewById(R.id.adView);
        if(Splash.isfromplay){
            AdRequest adReq = ConsentSDK.getAdRequest(this);
            adView.loadAd(adReq);
        }

    }

}
