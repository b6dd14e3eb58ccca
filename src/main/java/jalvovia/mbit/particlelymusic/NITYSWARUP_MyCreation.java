/*
 * Lists the files in the app's output folder and shows them in a grid, or shows a "nothing here"
 * text when the folder is empty or cannot be read. init rebuilds the path list on the UI thread
 * each time it runs, from both onCreate and onResume, so the grid reflects files added or deleted
 * while another screen was open. Tapping a cell opens NITYSWARUP_Play with that file's absolute
 * path in the "path" extra. The banner ad is only requested when Splash.isfromplay is set.
 */
package jalvovia.mbit.particlelymusic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import jalvovia.mbit.particlelymusic.adapters.NITYSWARUP_VideoAdapter;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Helper;

public class NITYSWARUP_MyCreation extends AppCompatActivity {

    TextView tvnothing;
    GridView gv;
    ProgressBar pbar;
    Context context;
    NITYSWARUP_VideoAdapter adapter;
    RelativeLayout lheader;
    /**
     * Only LoadTask touches this list: it clears it before running and checks its size afterwards
     * to decide whether to show the empty text.
     */
    ArrayList<Bitmap> althumb=new ArrayList<>();
    /**
     * Absolute paths in display order; the adapter and the click listener both index into it, so
     * grid position n always plays alpath.get(n).
     */
    ArrayList<String> alpath=new ArrayList<>();
    FontTextView header;
    ImageView ivmore;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jalvovia_mbit_particlemusic_activity_my_creation);
        loadBanner();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context=this;
        ivmore=findViewById(R.id.ivoption);
        header=findViewById(R.id.my_header_text);
        gv=findViewById(R.id.gvvideo);
        pbar=findViewById(R.id.pbarmc);
        tvnothing=findViewById(R.id.tvnodata);
        lheader=findViewById(R.id.lheader);

        forUI();
        init();
    }

    /**
     * Puts the screen into its loading state, refills alpath synchronously, then shows either the
     * empty text (zero files) or the grid with a new adapter.
     */
    private void init() {
        header.setText(R.string.mycreation);
        gv.setVisibility(View.GONE);
        pbar.setVisibility(View.VISIBLE);
        tvnothing.setVisibility(View.GONE);
        ivmore.setVisibility(View.INVISIBLE);
        initoffline();
        // The listing runs on this same thread, so the progress bar is hidden again before any
        // frame is drawn.
        pbar.setVisibility(View.GONE);
        if (alpath.size()==0){
            gv.setVisibility(View.GONE);
            pbar.setVisibility(View.GONE);
            tvnothing.setVisibility(View.VISIBLE);
        }
        else{
            gv.setVisibility(View.VISIBLE);
            tvnothing.setVisibility(View.GONE);
            pbar.setVisibility(View.GONE);
            // A new adapter on every run, because init is repeated from onResume and the file list
            // may have changed since the last one.
            adapter=new NITYSWARUP_VideoAdapter(context,alpath);
            gv.setAdapter(adapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // NITYSWARUP_Play reads this under the key "path".
                    Intent in=new Intent(context,NITYSWARUP_Play.class);
                    in.putExtra("path",alpath.get(position));
                    startActivity(in);
            }
        });
        }

    }

    private void forUI() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so on first launch the list is built twice; each run
        // clears alpath first, so entries are not duplicated.
        init();
    }

    private void initoffline() {
        getVideos();
    }

    /**
     * Its background step returns at once, so the task only switches between the loading view and,
     * when althumb is empty, the empty text.
     */
    public class LoadTask extends AsyncTask<Void, Void, Void> {
        Context context;

        public LoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
           althumb.clear();
           gv.setVisibility(View.GONE);
           pbar.setVisibility(View.VISIBLE);
           tvnothing.setVisibility(View.GONE);

        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            pbar.setVisibility(View.GONE);

            if (althumb.size() == 0) {
                gv.setVisibility(View.GONE);
                tvnothing.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... voids)  {
            return null;
        }
    }

    /**
     * A null listing (missing folder or read error) leaves alpath empty; otherwise every entry,
     * including subfolders, is added and the order listFiles returned is reversed, e.g. [a, b, c]
     * becomes [c, b, a].
     */
    public void getVideos(){
        alpath.clear();
        String path= NITYSWARUP_Helper.getOutputPath(context);
        File dir=new File(path);
        File[] list=dir.listFiles();
        if (list!=null){
            for (int i=0;i<list.length;i++){
                alpath.add(list[i].getAbsolutePath());
            }

            // reverse the order of the listed files
            ArrayList<String> alpath2=new ArrayList<>();
            for (int i=alpath.size()-1;i>=0;i--){
                alpath2.add(alpath.get(i));
            }
            alpath.clear();
            alpath.addAll(alpath2);
            alpath2.clear();
        }
    }


    /**
     * Reads from an app resource with the given id, not from a file path, and returns null when
     * loading or frame extraction throws.
     */
    public Bitmap generateThumbnail(int id)
    {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try
        {
            Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + id);
            mediaMetadataRetriever.setDataSource(this, videoUri);
            // frame at the 5000 microsecond mark
            bitmap = mediaMetadataRetriever.getFrameAtTime(5*1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Guarded on its own so a failure while releasing cannot lose a bitmap that was
            // already extracted.
            try { mediaMetadataRetriever.release(); } catch (Exception e) { e.printStackTrace(); }
        }
        return bitmap;
    }

    public  void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The AdView is always looked up, but it only gets a request, built by ConsentSDK from the
     * stored consent choice, when Splash.isfromplay is true.
     */
    private void loadBanner() {
        adView = findViewById(R.id.adView);
        if(Splash.isfromplay){
            AdRequest adReq = ConsentSDK.getAdRequest(this);
            adView.loadAd(adReq);
        }

    }
}
