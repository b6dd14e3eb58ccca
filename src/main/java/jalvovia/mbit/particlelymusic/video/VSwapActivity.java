/*
 * Shows the picked image paths, held by reference to the gallery's selection list, in a draggable
 * grid where the user sets their order, then turns each image into a resized JPEG before opening
 * the OffScreen screen. A long press starts edit mode, each drag position change moves the path
 * inside alpath, and a drop ends edit mode; back first leaves edit mode. The option button hides
 * itself and runs BlurImageCreator, which fills the static alBlurPath in the background and calls
 * BlurResponse on the main thread, where the paths go into preferences under indexed keys. A
 * banner ad is requested only when Splash.isfromplay is set.
 */
package jalvovia.mbit.particlelymusic.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jalvovia.mbit.particlelymusic.R;
import jalvovia.mbit.particlelymusic.Splash;
import jalvovia.mbit.particlelymusic.dynamicGrid.CheeseDynamicAdapter;
import jalvovia.mbit.particlelymusic.dynamicGrid.DynamicGridView;
import jalvovia.mbit.particlelymusic.imageUtil.NITYSWARUP_ScalingUtilities;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Constant;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Helper;
import jalvovia.mbit.particlelymusic.util.Sp;

public class VSwapActivity extends AppCompatActivity {

    Context context;
    TextView header;
    ImageView ivmore;
    AdView adView;
    RelativeLayout lheader, relpbar;
    DynamicGridView dgv;
    int width, height;
    /**
     * Static so the static nested BlurImageCreator can read it; init points it at
     * VGalleryActivity.alselected, so reordering here reorders the gallery's selection too.
     */
    public static ArrayList<String> alpath = new ArrayList<>();
    /**
     * Output file paths in processing order; cleared at the start of each BlurImageCreator run.
     */
    public static ArrayList<String> alBlurPath = new ArrayList<>();
    CheeseDynamicAdapter adapter;
    String folderpath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vswap);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadBanner();
        context = this;
        header = findViewById(R.id.my_header_text);
        ivmore = findViewById(R.id.ivoption);
        lheader = findViewById(R.id.lheader);
        dgv = findViewById(R.id.swapgv);
        relpbar = findViewById(R.id.relpbar);
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        forUI();
        init();
    }

    private void init() {
        header.setText(R.string.arrange);

        // Same list object, not a copy.
        alpath = VGalleryActivity.alselected; // add from selected

        adapter = new CheeseDynamicAdapter(context, alpath, 2);
        dgv.setAdapter(adapter);
        setListeners();
    }

    private void setListeners() {
        dgv.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                dgv.stopEditMode();
            }
        });

        dgv.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                NITYSWARUP_Helper.showLog(position + "");
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                NITYSWARUP_Helper.showLog(oldPosition + " : " + newPosition);

                // Moves one path: for [A,B,C] with old 0 and new 2, removing A gives [B,C], then
                // inserting at 2 gives [B,C,A], so alpath follows the order the drag produces.
                String oldpath = alpath.get(oldPosition);

                alpath.remove(oldPosition);
                alpath.add(newPosition, oldpath);
            }
        });

        dgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        dgv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press so no item click follows it.
                dgv.startEditMode(position);
                return true;
            }
        });

    }

    public void option(View v) {
        // The button stays hidden while the task runs; the failure branch below or onResume shows
        // it again.
        ivmore.setVisibility(View.INVISIBLE);
        //save image to local folder then go
        folderpath = NITYSWARUP_Helper.getUFolderPath(context);
        new BlurImageCreator(context, relpbar, folderpath, new BlurImageCreator.BlurResponse() {
            @Override
            public void onFinished() {
                // If every image failed, the progress overlay goes, the button comes back and no
                // screen opens.
                if (alBlurPath.size() != 0) {
                    for (int i = 0; i < alBlurPath.size(); i++) {
                        // Keys are NITYSWARUP_Constant.user followed by the index, e.g. user+"0"
                        // for the first output path, user+"1" for the second.
                        Sp.saveString(context, NITYSWARUP_Constant.prefname, NITYSWARUP_Constant.user + i, alBlurPath.get(i));
                    }

                    relpbar.setVisibility(View.GONE);
                    Intent intent = new Intent(context, OffScreen.class);
                    startActivity(intent);
                } else {
                    NITYSWARUP_Helper.showLog("Blur-image path-list : empty");
                    relpbar.setVisibility(View.GONE);
                    ivmore.setVisibility(View.VISIBLE);
                    NITYSWARUP_Helper.show(context, "Error, Please try again");
                }
            }
        }).execute();
    }

    /**
     * Static nested task that holds only the passed context, overlay and folder, and reaches the
     * path lists through the activity's static fields.
     */
    public static class BlurImageCreator extends AsyncTask<Void, Void, Void>  {
        BlurResponse response;
        RelativeLayout pb;
        Context context;
        /**
         * Advances once per input path whether or not that image succeeded, so names follow input
         * positions: if the second image fails, the third is still written as image2.jpg and
         * alBlurPath ends one short.
         */
        int count = 0;
        String folder;

        public BlurImageCreator(Context context, RelativeLayout pb, String folder, BlurResponse response) {
            this.context = context;
            this.folder = folder;
            this.pb = pb;
            this.response = response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
            // Cleared on the main thread before the background loop starts adding to it.
            alBlurPath.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            int size = alpath.size();
            for (int i = 0; i < size; i++) {
                NITYSWARUP_Helper.showLog("PPP", alpath.get(i));

                try {
                    Bitmap image = null, blurImage = null, tempimage = null;
                    // Both branches do the same work; the first image only adds a
                    // garbage-collection request after recycling.
                    if (i == 0) {
                        // Loads the file as a compressed bitmap, resizes it to the output size,
                        // center-crops a copy to that size and combines the two into tempimage;
                        // the inputs are recycled once tempimage exists.
                        image = NITYSWARUP_Helper.resize(new Compressor(context).compressToBitmap(new File(alpath.get(i))),
                                NITYSWARUP_Constant.OVIDEO_WIDTH, NITYSWARUP_Constant.OVIDEO_HEIGHT);
                        blurImage = NITYSWARUP_ScalingUtilities.scaleCenterCrop(image, NITYSWARUP_Constant.OVIDEO_WIDTH, NITYSWARUP_Constant.OVIDEO_HEIGHT);
                        tempimage = NITYSWARUP_ScalingUtilities.ConvetrSameSizeNew(context, image, blurImage, NITYSWARUP_Constant.OVIDEO_WIDTH, NITYSWARUP_Constant.OVIDEO_HEIGHT);
                        blurImage.recycle();
                        image.recycle();
                        System.gc();
                    } else {
                        image = NITYSWARUP_Helper.resize(new Compressor(context).compressToBitmap(new File(alpath.get(i))),
                                NITYSWARUP_Constant.OVIDEO_WIDTH, NITYSWARUP_Constant.OVIDEO_HEIGHT);
                        blurImage = NITYSWARUP_ScalingUtilities.scaleCenterCrop(image, NITYSWARUP_Constant.OVIDEO_WIDTH, NITYSWARUP_Constant.OVIDEO_HEIGHT);
                        tempimage = NITYSWARUP_ScalingUtilities.ConvetrSameSizeNew(context, image, blurImage, NITYSWARUP_Constant.OVIDEO_WIDTH, NITYSWARUP_Constant.OVIDEO_HEIGHT);
                        blurImage.recycle();
                        image.recycle();
                    }

                    File file_img = new File(folder + "/image" + count + ".jpg");
                    // An older file of the same name is deleted so each run writes fresh output.
                    if (file_img.exists()) file_img.delete();
                    FileOutputStream fos = new FileOutputStream(file_img);

                    // Written as JPEG at quality 50 and closed before its path is recorded.
                    tempimage.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.close();
                    alBlurPath.add(file_img.getAbsolutePath());

                } catch (Exception e) {
                    NITYSWARUP_Helper.showLog("PPP", e.toString());
                }

                count++;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so the callback may change views.
            response.onFinished();
        }

        public interface BlurResponse {
            public void onFinished();
        }
    }

    public void nothing(View v) {
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves drag edit mode; only a second press leaves the screen.
        if (dgv.isEditMode()) {
            dgv.stopEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings back the option button hidden by option when this screen is shown again.
        ivmore.setVisibility(View.VISIBLE);
    }

    private void loadBanner() {
        adView = findViewById(R.id.adView);
        // The ad is requested only when the flag is set; otherwise the view loads nothing.
        if (Splash.isfromplay) {
            AdRequest adRequest = ConsentSDK.getAdRequest(this);
            adView.loadAd(adRequest);
        }
    }

    private void forUI() {
    }
}
