/*
 * Runs an image picker: a background task loads the image folders and the images of the first one,
 * the horizontal folder strip switches the four-column grid to another folder, and taps on grid
 * cells add or remove paths in a selection list shown in a second horizontal strip. The selection
 * list, the selected strip, the grid and their adapters are static, so the static refreshSelected
 * can reach them and VSwapActivity reads alselected directly. The header option button opens
 * VSwapActivity only when exactly NITYSWARUP_Constant.allowedImages paths are picked.
 */
package jalvovia.mbit.particlelymusic.video;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jalvovia.mbit.particlelymusic.R;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Bucket;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Constant;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Helper;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_RVGridSpacing;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_RecyclerTouchListener;

public class VGalleryActivity extends AppCompatActivity {

    Context context;
    TextView header;
    ImageView ivmore;
    RelativeLayout lheader, relpbar;
    RecyclerView rcvfolder;
    /**
     * Static so the static refreshSelected can show, hide and re-adapt it without an activity
     * instance.
     */
    public static RecyclerView rcvselected;
    public static RecyclerView rcvphoto;
    FolderAdapter fadapter;
    public static ImageAdapter iadapter;
    public static SelectedAdapter sadapter;
    ArrayList<NITYSWARUP_Bucket> albucket = new ArrayList<>();
    ArrayList<String> alipath = new ArrayList<>();
    /**
     * Static, so picks from an earlier visit stay in place; VSwapActivity takes this same list
     * object as its own alpath.
     */
    public static ArrayList<String> alselected = new ArrayList<>();
    int width, height;
    /**
     * Position in albucket of the folder being shown; init resets it to 0 to match the first
     * folder that LoadTask opens.
     */
    public static int fitem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vgallery);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        header = findViewById(R.id.my_header_text);
        ivmore = findViewById(R.id.ivoption);
        lheader = findViewById(R.id.lheader);
        rcvfolder = findViewById(R.id.rcvfolder);
        rcvphoto = findViewById(R.id.rcvphotos);
        rcvselected = findViewById(R.id.rcvselected);
        relpbar = findViewById(R.id.relpbar);
        // Full screen pixel size, used by forUI to size views in proportion to the display.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        forUI();
        init();
    }

    private void forUI() {
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sizes are scaled from a 1920-pixel-tall reference with truncating integer math, e.g. on
        // a 2400-pixel-tall screen 2400*5/1920 gives a 6 px bottom margin.
        para.setMargins(0, 0, 0, height * 5 / 1920);
        rcvfolder.setLayoutParams(para);
        // The selected strip is 252/1920 of screen height: 252 px on a 1920 px screen, 168 px on a
        // 1280 px one.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, height * 252 / 1920);
        rcvselected.setLayoutParams(p);
        rcvselected.setPadding(0, height * 12 / 1920, 0, 0);
        // The strip shows only while at least one path is selected, also from an earlier visit.
        rcvselected.setVisibility(alselected.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void init() {
        header.setText(R.string.gallery);
        ivmore.setVisibility(View.VISIBLE);
        fitem = 0;

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rcvfolder.setLayoutManager(manager);
        rcvfolder.setItemAnimator(new DefaultItemAnimator());
        // Both lists stay hidden behind the progress overlay until LoadTask.onPostExecute gives
        // them adapters and swaps them in.
        rcvfolder.setVisibility(View.GONE);

        rcvphoto.setVisibility(View.GONE);
        relpbar.setVisibility(View.VISIBLE);
        // The task runs asynchronously; onPostExecute is posted to the main thread, so the setup
        // below finishes before it runs.
        new LoadTask().execute();

        LinearLayoutManager manager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rcvselected.setLayoutManager(manager1);
        rcvselected.setItemAnimator(new DefaultItemAnimator());
        // The adapter wraps the static list itself, so picks kept from an earlier visit appear at
        // once.
        sadapter = new SelectedAdapter(context, alselected);
        rcvselected.setAdapter(sadapter);

        setListeners();
    }

    private void setListeners() {

        rcvfolder.addOnItemTouchListener(new NITYSWARUP_RecyclerTouchListener(context, rcvfolder,
                new NITYSWARUP_RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // fitem changes before the redraw so the folder strip is rebuilt with the
                        // new position.
                        fitem = position;
                        fadapter.notifyDataSetChanged();

                        // Replaces alipath with the tapped folder's paths, read on the main
                        // thread; the grid keeps the layout manager and spacing set in LoadTask.
                        alipath = NITYSWARUP_Helper.getImagesByBucket(context, albucket.get(position).getId());
                        iadapter = new ImageAdapter(context, alipath);
                        rcvphoto.setAdapter(iadapter);
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
        rcvphoto.addOnItemTouchListener(new NITYSWARUP_RecyclerTouchListener(context, rcvphoto,
                new NITYSWARUP_RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // A cell's picked state is read from its overlay's visibility, not looked
                        // up in alselected.
                        RelativeLayout repicked = view.findViewById(R.id.relselected);

                        boolean isrefresh = false;
                        if (repicked.getVisibility() == View.VISIBLE) {
                            // already picked
                            alselected.remove(alipath.get(position));
                            repicked.setVisibility(View.GONE);
                            isrefresh = true;
                        } else {
                            // new picked
                            if (alselected.size() < NITYSWARUP_Constant.allowedImages) {
                                alselected.add(alipath.get(position));
                                repicked.setVisibility(View.VISIBLE);
                                isrefresh = true;
                            } else {
                                NITYSWARUP_Helper.show(context, "Select total " + NITYSWARUP_Constant.allowedImages + " images to make a video");
                            }
                        }

                        // Only a real add or remove triggers the strip and grid refresh.
                        if (isrefresh) {
                            refreshSelected(context);
                        }

                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
    }

    /**
     * Rebuilds the selected strip from alselected, shown only when it holds at least one path and
     * hidden when empty, then redraws the image grid so cell overlays follow the list.
     */
    public static void refreshSelected(Context context) {
        sadapter = null;
        if (alselected.size() > 0){
            sadapter = new SelectedAdapter(context, alselected);
            rcvselected.setAdapter(sadapter);
            rcvselected.setVisibility(View.VISIBLE);
        }else{
            rcvselected.setVisibility(View.GONE);
        }
        iadapter.notifyDataSetChanged();

    }

    public void nothing(View v) {
    }

    public void option(View v) {
        // Equality is needed, not a minimum; since the grid never lets the list grow past the
        // limit, this means the list is full.
        if (alselected.size() == NITYSWARUP_Constant.allowedImages){
            Intent intent = new Intent(context, VSwapActivity.class);
            startActivity(intent);
        }else{
            NITYSWARUP_Helper.show(context, "Select total " + NITYSWARUP_Constant.allowedImages + " images to make a video");
        }
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Reads the folder list and the first folder's image paths off the main thread, then builds
     * the adapters and grid on the main thread.
     */
    public class LoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Replaces the whole folder list with a fresh query result.
            albucket = NITYSWARUP_Helper.getImageBuckets(context);
            // With no image folders, alipath stays empty.
            if (!albucket.isEmpty())
                alipath = NITYSWARUP_Helper.getImagesByBucket(context, albucket.get(0).getId());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            fadapter = new FolderAdapter(context, albucket);
            rcvfolder.setAdapter(fadapter);

            // Layout manager and spacing decoration are added here once per onCreate, since init
            // starts this task once.
            rcvphoto.setLayoutManager(new GridLayoutManager(context, 4));
            int pix = getResources().getDisplayMetrics().widthPixels;
            // Spacing scales from a 1080-pixel-wide reference: on a 1440 px wide screen
            // 1440*10/1080 gives 13 px.
            int spacing = pix * 10 / 1080;
            rcvphoto.addItemDecoration(new NITYSWARUP_RVGridSpacing(4, spacing, true));
            iadapter = new ImageAdapter(context, alipath);
            rcvphoto.setAdapter(iadapter);

            // Loading is done, so the progress overlay gives way to both lists.
            relpbar.setVisibility(View.GONE);
            rcvfolder.setVisibility(View.VISIBLE);
            rcvphoto.setVisibility(View.VISIBLE);
        }
    }

}
