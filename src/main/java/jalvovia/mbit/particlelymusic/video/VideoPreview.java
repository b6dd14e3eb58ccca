/*
 * Plays the video whose path arrives in the "folder" extra, restarting it whenever it ends, and
 * moves on to VGalleryActivity when the start button is pressed. onCreate creates the
 * interstitial, finds views, scales layout sizes against a 1080x1920 design in forUI, then init
 * sets the video URI and player listeners. start stops playback and, if the interstitial has
 * loaded, shows it and waits until it closes to pass vpath to Sp.saveString and open
 * VGalleryActivity; otherwise it does both at once. VideoDownloader swaps the start button for
 * progress views and, if its mediaFile exists afterward, passes that path the same way and opens
 * VGalleryActivity.
 */
package jalvovia.mbit.particlelymusic.video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import jalvovia.mbit.particlelymusic.R;
import jalvovia.mbit.particlelymusic.Splash;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Constant;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Helper;
import jalvovia.mbit.particlelymusic.util.Sp;

public class VideoPreview extends AppCompatActivity {

	Context context;
	String folder,vpath;
	TextView header,tvload;
	VideoView vv;
	ImageView ivstart,ivmore;
	RelativeLayout relvideo,lheader;
	ProgressBar pbar,downpbar;
	int width, height;
	LinearLayout lbottom;
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_preview);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		loadInterstitial();

		context = this;
		header = findViewById(R.id.my_header_text);
		vv = findViewById(R.id.videoview);
		ivstart = findViewById(R.id.ivstart);
		relvideo = findViewById(R.id.relvideo);
		pbar = findViewById(R.id.pbar);
		lbottom = findViewById(R.id.linearbottom);
		downpbar = findViewById(R.id.dpbar);
		tvload = findViewById(R.id.tvload);
		lheader = findViewById(R.id.lheader);
		ivmore = findViewById(R.id.ivoption);

		width = NITYSWARUP_Helper.getWidth(context);
		height = NITYSWARUP_Helper.getHeight(context);

		forUI();
		init();
	}

	private void forUI() {

		LinearLayout.LayoutParams rv = (LinearLayout.LayoutParams) relvideo.getLayoutParams();
		// Example: on a 720-wide screen getWidth(90) gives 60 px on each side; getHeight(0) is
		// always 0.
		rv.setMargins(getWidth(90), getHeight(0), getWidth(90), getHeight(0));
		relvideo.setLayoutParams(rv);
		relvideo.setPadding(getHeight(5), getHeight(5), 0, getHeight(5));

		// The bottom bar takes 400/1920 of the screen height, e.g. 266 px on a 1280-high screen.
		lbottom.getLayoutParams().height = getHeight(400);
		ivstart.getLayoutParams().width = getWidth(470);
		ivstart.getLayoutParams().height = getHeight(150);
		tvload.setPadding(0,0,0,getHeight(30));
		downpbar.getLayoutParams().width = getWidth(840);
		downpbar.getLayoutParams().height = getHeight(24);
	}

	private void init() {
		header.setText(R.string.video_preview);
		ivmore.setVisibility(View.INVISIBLE);
		folder = getIntent().getStringExtra("folder");
		// folder and vpath hold the same string; vpath is the one later passed on in start.
		vpath = folder;
		vv.setVideoURI(Uri.parse(vpath));

		// The spinner stays visible until onPrepared hides it and starts playback.
		pbar.setVisibility(View.VISIBLE);
		vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				pbar.setVisibility(View.GONE);
				mp.start();
			}
		});
		vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Restarting on completion makes the preview loop until stopPlayback is called.
				mp.start();
			}
		});
	}
	public void start(View view){
		// Playback stops before either branch, so no video keeps running behind the ad or the next
		// screen.
		vv.stopPlayback();
		// interstitialAd is always created in onCreate but only loaded when Splash.isfromplay is
		// true; an unloaded ad sends the user straight on.
		if (interstitialAd.isLoaded()) {
			// The listener is set just before show, so the path is passed and navigation happens
			// only after the user closes the ad.
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					Sp.saveString(context, NITYSWARUP_Constant.prefname, NITYSWARUP_Constant.vpath, vpath);
					startActivity(new Intent(context, VGalleryActivity.class));
				}
			});
			interstitialAd.show();
		} else {
			Sp.saveString(context, NITYSWARUP_Constant.prefname, NITYSWARUP_Constant.vpath, vpath);
			startActivity(new Intent(context, VGalleryActivity.class));
		}
	}
	public int getWidth(int w) {
		// Same scaling as in VideoList, using this screen's stored size.
		return (width * w) / 1080;
	}

	public int getHeight(int h) {
		return (height * h) / 1920;
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Stopping before super.onBackPressed ends playback before the activity closes.
		vv.stopPlayback();
		super.onBackPressed();
		finish();
	}


	private void loadInterstitial() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));
		if (Splash.isfromplay) {
			AdRequest adRequest = ConsentSDK.getAdRequest(this);
			interstitialAd.loadAd(adRequest);
		}
	}

	public class VideoDownloader extends AsyncTask<String, Long, Boolean> {
		private File mediaFile;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			NITYSWARUP_Helper.showLog("vvv", "Download Started");
			ivstart.setVisibility(View.GONE);
			// Progress is reset to 0 on every run before the bar is shown.
			downpbar.setProgress(0);
			downpbar.setVisibility(View.VISIBLE);
			tvload.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			// onPostExecute ignores this result and checks mediaFile instead.
			return true;
		}

		@Override
		protected void onProgressUpdate(Long... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			NITYSWARUP_Helper.showLog("vvv", "Download Completed");
			// Only when mediaFile is non-null and exists are the views restored and
			// VGalleryActivity opened; otherwise the start button stays hidden and the progress
			// views stay visible.
			if (mediaFile != null && mediaFile.exists()) {
				Sp.saveString(context, NITYSWARUP_Constant.prefname, NITYSWARUP_Constant.vpath, mediaFile.getAbsolutePath());
				ivstart.setVisibility(View.VISIBLE);
				downpbar.setVisibility(View.GONE);
				tvload.setVisibility(View.GONE);
				startActivity(new Intent(context, VGalleryActivity.class));
			}
		}
	}
}
