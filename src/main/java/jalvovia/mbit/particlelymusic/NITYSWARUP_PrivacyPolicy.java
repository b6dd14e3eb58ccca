/*
 * Full-screen activity that shows a privacy policy page bundled in the app's assets inside a
 * WebView. onCreate binds the views, sets the header text, hides the option icon, configures the
 * WebView and then calls init. init starts the page load and shows a progress bar that the
 * WebViewClient hides once the page finishes. Both back(View) and the system back key close the
 * activity.
 */
package jalvovia.mbit.particlelymusic;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class NITYSWARUP_PrivacyPolicy extends AppCompatActivity {

    WebView wv;
    Context context;
    TextView header;
    ImageView ivoption;
    RelativeLayout lheader;
    ProgressBar pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jalvovia_mbit_particlemusic_activity_privacy_policy);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        header = findViewById(R.id.my_header_text);
        ivoption = findViewById(R.id.ivoption);
        lheader = findViewById(R.id.lheader);
        pbar = findViewById(R.id.progress_bar);
        wv = findViewById(R.id.wv_privacy_policy);

        header.setText(R.string.privacy_policy);
        ivoption.setVisibility(View.INVISIBLE);

        WebSettings webSettings = wv.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE makes the page be read from the asset file on every load, not from the
        // WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wv.setScrollbarFadingEnabled(true);
        // Uses a hardware layer on KitKat and later, and a software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        init();
    }//-------- oncreate end----------

    /**
     * Takes a View so it can serve as a click handler; it only delegates to onBackPressed.
     */
    public void back(View v) {
        onBackPressed();
    }

    public void init() {
        wv.loadUrl("file:///android_asset/privacy_policy.html");
        wv.requestFocus();
        pbar.setVisibility(View.VISIBLE);
        // The client is set in the same main-thread pass as loadUrl, so it is in place before
        // onPageFinished can fire.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    pbar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}//--------mainclass end-----
