/*
 * Lists the videos bundled in the "vids" asset folder, with names from "thumbs" for thumbnails, in
 * a two-column grid, and opens a preview when one is tapped. onCreate finds the views and calls
 * init, which starts LoadingTask to read both asset listings off the main thread and bind them to
 * a VideoAdapter. init also polls NITYSWARUP_Constant.load once a second and reruns LoadingTask or
 * shows an error depending on its value. A tap copies the chosen asset to a fixed tmp.mp4 on a
 * worker thread, then on the main looper either reports failure or starts VideoPreview with that
 * path in the "folder" extra.
 */
package jalvovia.mbit.particlelymusic.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import jalvovia.mbit.particlelymusic.R;
import jalvovia.mbit.particlelymusic.Splash;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Constant;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Helper;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_RecyclerTouchListener;
import jalvovia.mbit.particlelymusic.util.VideoAdapter;

public class VideoList extends AppCompatActivity {

	Context context;
	ProgressBar pbar;
	RecyclerView rcv;
	VideoAdapter adapter;
	/**
	 * Assigned by each tap's worker thread and handed to copyAssetFiles; a later tap overwrites
	 * them.
	 */
	InputStream in = null;
	OutputStream out = null;
	/**
	 * File names from "vids", replaced as a whole in LoadingTask.doInBackground; a tapped grid
	 * position indexes this list.
	 */
	ArrayList<String> alvideo = new ArrayList<>();
	ArrayList<String> althumb = new ArrayList<>();
	ImageView backy;
	/**
	 * Screen size from NITYSWARUP_Helper, scaled against a 1080x1920 layout by getWidth and
	 * getHeight.
	 */
	int width,height;
	AdView adView;
	AssetManager assetFiles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// loadBanner uses this directly, so it does not depend on context being assigned yet.
		loadBanner();

		context = this;
		assetFiles = context.getAssets();
		rcv = findViewById(R.id.rcvlist);
		pbar = findViewById(R.id.pbar);
		backy = findViewById(R.id.backy);
		width = NITYSWARUP_Helper.getWidth(context);
		height = NITYSWARUP_Helper.getHeight(context);
		forUI();
		// init uses rcv and pbar, so it must run after the findViewById calls above.
		init();

		backy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void forUI() {

	}

	public void populateList() {

	}

	private void init() {

		rcv.setLayoutManager(new GridLayoutManager(context, 2));
		new LoadingTask().execute();
		rcv.addOnItemTouchListener(new NITYSWARUP_RecyclerTouchListener(context, rcv, new NITYSWARUP_RecyclerTouchListener.ClickListener() {
			@Override
			public void onClick(View view, int position) {
				// A name such as "a.mp4" is opened below as the asset "vids/a.mp4".
				String vname = alvideo.get(position);
				Log.e("XXX",vname);
				// Every tap writes to this one path, so each copy replaces the previous file.
				String folder = Environment.getExternalStorageDirectory() + "/Android/tmp.mp4";

				ProgressDialog progressDialog = new ProgressDialog(VideoList.this);
				progressDialog.setMessage("Processing ...");
				// The dialog cannot be dismissed by the user; only the main-looper runnable below
				// closes it.
				progressDialog.setCancelable(false);
				progressDialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						boolean copied = false;
						try {
							in = assetFiles.open("vids/"+vname);
							out = new FileOutputStream(folder);
							// The copy runs to completion on this background thread before the
							// delayed handler below is posted.
							copied = copyAssetFiles(in, out);
						} catch (IOException e) {
							Log.e("XXX","Errr" +e.toString());
							e.printStackTrace();
						}
						// copied is reassigned inside the try, so the inner runnable needs this
						// final copy.
						final boolean ok = copied;

						// Posting to the main looper puts the dialog dismissal and startActivity
						// on the UI thread, 500 ms after the copy ends.
						Handler h = new Handler(Looper.getMainLooper());
						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								progressDialog.dismiss();
								if (!ok) {
									NITYSWARUP_Helper.show(context, "Error, Please try again");
									return;
								}
								Intent i = new Intent(context, VideoPreview.class);
								i.putExtra("folder", folder);
								startActivity(i);
							}
						}, 500);
					}
				}).start();
			}

			@Override
			public void onLongClick(View view, int position) {

			}
		}));

		// Hides the grid and shows the spinner until the poll or LoadingTask changes them.
		rcv.setVisibility(View.GONE);
		pbar.setVisibility(View.VISIBLE);
		// Poll the shared load state every second until it reports success or failure
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Value 1 starts a new LoadingTask, which clears and reloads both lists;
						// neither this branch nor the error branch reposts, so polling stops
						// there.
						if (NITYSWARUP_Constant.load == 1) {
							new LoadingTask().execute();
						} else if (NITYSWARUP_Constant.load == 2) {
							pbar.setVisibility(View.GONE);
							NITYSWARUP_Helper.show(context, "Error, Please try again");
						} else {
							h.postDelayed(this, 1000);
						}
					}
				});
			}
		}, 0);
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Both streams are closed only when the loop
	 * finishes. Every exception is logged and swallowed; the result tells whether the copy
	 * succeeded.
	 */
	private static boolean copyAssetFiles(InputStream in, OutputStream out) {
		try {
			byte[] buffer = new byte[1024];
			int read;

			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// Flushing before close pushes the last buffered bytes into the file before true is
			// returned.
			in.close();
			out.flush();
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * onPreExecute and onPostExecute run on the UI thread around the background listing, so the
	 * spinner shows for the whole load.
	 */
	private class LoadingTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			rcv.setVisibility(View.GONE);
			pbar.setVisibility(View.VISIBLE);
			alvideo.clear();
			althumb.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Assigns new list objects instead of filling the cleared ones; the adapter built in
			// onPostExecute receives these new lists.
			alvideo = getAssetFolderImage(context,"vids");
			althumb = getAssetFolderImage(context,"thumbs");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pbar.setVisibility(View.GONE);
			// An empty "vids" listing leaves both the grid and the spinner hidden, with no
			// message.
			if (alvideo.size() > 0) {
				adapter = new VideoAdapter(context, alvideo, althumb);
				rcv.setAdapter(adapter);
				rcv.setVisibility(View.VISIBLE);
			} else
				rcv.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null if listing throws; an existing but empty folder yields an empty list.
	 */
	public ArrayList<String> getAssetFolderImage(Context context,String folderName) {
		ArrayList<String> al = null;
		try {
			String[] value = context.getAssets().list(folderName);
			al = new ArrayList<>(Arrays.asList(value));
		} catch (Exception e) {
		}
		return al;
	}

	public int getWidth(int w) {
		// Example: width 720 and w 90 give 64800 / 1080 = 60; integer division truncates.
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
		super.onBackPressed();
		finish();
	}

	private void loadBanner() {
		adView = findViewById(R.id.adView);
		// The banner is requested only when Splash.isfromplay is true; otherwise the AdView gets
		// no ad.
		if (Splash.isfromplay) {
			AdRequest adRequest = ConsentSDK.getAdRequest(this);
			adView.loadAd(adRequest);
		}
	}
}
