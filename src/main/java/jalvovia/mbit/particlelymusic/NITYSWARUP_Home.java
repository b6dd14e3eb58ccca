/*
 * Runs the app's home screen. onCreate requests an interstitial and a native ad, scales views to
 * the screen, asks for storage permissions, and hides the logo and title while a network is
 * connected. A popup menu toggled by menu() offers share, rate, more-apps and policy. All four
 * handlers collapse the menu before acting. create and mycreation navigate onward, showing the
 * interstitial first when one is loaded. Each onResume resets the shared NITYSWARUP_Constant state
 * and deletes the working folder. Back opens Exit instead of finishing.
 */
package jalvovia.mbit.particlelymusic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Constant;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Helper;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_RelativePopupWindow;
import jalvovia.mbit.particlelymusic.video.VGalleryActivity;
import jalvovia.mbit.particlelymusic.video.VideoList;

public class NITYSWARUP_Home extends AppCompatActivity {
    ImageView ivmore, ivc, ivm,logos,tit1,lposter;
    LinearLayout lmenu, lbelow;
    NITYSWARUP_RelativePopupWindow window;
    int REQUEST_CODE = 101;
    Context context;
    ImageView moreapp, rateapp, shareapp, policyapp;
    LinearLayout btmLayout;
    RelativeLayout relposter;
    /**
     * True while btmLayout is hidden; every handler that hides the menu also resets the icon and
     * sets this true, so the three stay in step.
     */
    boolean menuHidden = true;
    InterstitialAd interstitialAd;
    int width, height;
    Handler handler;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private UnifiedNativeAdView nativeAdView;
    private FrameLayout flNativeAds;
    private AdLoader adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jalvovia_mbit_particlemusic_activity_home);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Both ad setups run right after setContentView because initNativeAdvanceAds looks up
        // views in the inflated layout.
        loadInterstitial();
        initNativeAdvanceAds();
        // Kept for the click listeners and ad callbacks, where this would refer to the anonymous
        // class.
        context = this;
        ivmore = findViewById(R.id.ivmenu);
        lmenu = findViewById(R.id.lmenu);
        lbelow = findViewById(R.id.linearhbelow);
        ivc = findViewById(R.id.ivcreation);
        ivm = findViewById(R.id.ivmy);
        relposter = findViewById(R.id.relposter);
        logos = findViewById(R.id.logos);
        tit1=findViewById(R.id.tit1);
        btmLayout = findViewById(R.id.btmLayout);
        rateapp = findViewById(R.id.rateapp);
        shareapp = findViewById(R.id.shareapp);
        moreapp = findViewById(R.id.moreapp);
        policyapp = findViewById(R.id.policyapp);
        lposter=findViewById(R.id.linearposter);


        // Cached for forUI, which scales the poster height against a 1920-pixel reference.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        forUI();
        init();

        // INVISIBLE rather than GONE, so the logo and title still take their space in the layout.
        if (isNetworkAvailable()) {
            logos.setVisibility(View.INVISIBLE);
            tit1.setVisibility(View.INVISIBLE);
        }
        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btmLayout.setVisibility(View.GONE);
                ivmore.setImageResource(R.drawable.more_unpress);
                menuHidden = true;
                NITYSWARUP_Helper.share(context);
            }
        });
        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btmLayout.setVisibility(View.GONE);
                ivmore.setImageResource(R.drawable.more_unpress);
                menuHidden = true;
                NITYSWARUP_Helper.rate(context);
            }
        });
        moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btmLayout.setVisibility(View.GONE);
                ivmore.setImageResource(R.drawable.more_unpress);
                menuHidden = true;
                // Opens a market: search for the developer name; the empty catch makes the click
                // do nothing if the launch throws. FLAG_ACTIVITY_NO_HISTORY keeps the store page
                // off the back stack.
                try {
                    String developerName = getResources().getString(R.string.dev_name);
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=" + developerName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        policyapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btmLayout.setVisibility(View.GONE);
                ivmore.setImageResource(R.drawable.more_unpress);
                menuHidden = true;
                startActivity(new Intent(context, NITYSWARUP_PrivacyPolicy.class));
            }
        });
    }

    /**
     * Every size here is in 1080x1920 reference units. For example, the poster height
     * 860*height/1920 gives 573 px on a 1280-pixel-tall screen.
     */
    private void forUI() {
        relposter.getLayoutParams().height = 860 * height / 1920;

        SetUIRelativeWidthMatch(this,lposter,860);
        SetUIRelative(this, logos, 766, 781);
        SetUIRelative(this, tit1, 830, 260);
        SetUIRelative(this, ivm, 310, 340);
        SetUIRelative(this, ivc, 310, 340);
        SetUILinear(this, ivmore, 110, 160);
        SetUILinear(this, btmLayout, 900, 210);

        SetUILinear(this, policyapp,140,200);
        SetUILinear(this, rateapp,140,200);
        SetUILinear(this, shareapp,140,200);
        SetUILinear(this, moreapp,140,200);

        // Replaces lbelow's params so it fills its parent in both directions.
        LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lbelow.setLayoutParams(params2);
    }

    /**
     * Sets new LinearLayout params, so any margins, weight or gravity from XML are dropped. The
     * parent must be a LinearLayout. For example, 140x200 on 720x1280 gives 93x133 px.
     */
    public static void SetUILinear(Context act, View view, int uwidth, int uheight) {
        int width = act.getResources().getDisplayMetrics().widthPixels;
        int height = act.getResources().getDisplayMetrics().heightPixels;
        view.setLayoutParams(new LinearLayout.LayoutParams(uwidth * width / 1080,
                uheight * height / 1920));
    }

    /**
     * Same scaling, but new RelativeLayout params carry no rules, so positioning rules from XML
     * are lost.
     */
    public static void SetUIRelative(Context act, View view, int uwidth, int uheight) {
        int width = act.getResources().getDisplayMetrics().widthPixels;
        int height = act.getResources().getDisplayMetrics().heightPixels;
        view.setLayoutParams(new RelativeLayout.LayoutParams(uwidth * width / 1080,
                uheight * height / 1920));
    }

    /**
     * Width is the full screen width in pixels rather than MATCH_PARENT; only the height is
     * scaled, e.g. 860 on a 1280-pixel height gives 573.
     */
    public static void SetUIRelativeWidthMatch(Context act, View view, int uheight) {
        int width = act.getResources().getDisplayMetrics().widthPixels;
        int height = act.getResources().getDisplayMetrics().heightPixels;
        view.setLayoutParams(new RelativeLayout.LayoutParams(width,uheight * height / 1920));
    }

    private void init() {
        checkPermissions();
        window = new NITYSWARUP_RelativePopupWindow();
    }

    /**
     * With an interstitial loaded, navigation waits for onAdClosed and then requests a fresh ad,
     * because each InterstitialAd object here is shown once. Otherwise it navigates at once, which
     * is always the case when Splash.isfromplay is false, since no ad is then requested.
     */
    public void create(View view) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(context, VideoList.class));
                    loadInterstitial();
                }
            });
            interstitialAd.show();
        } else {
            startActivity(new Intent(context, VideoList.class));
        }
    }

    /**
     * Both branches set NITYSWARUP_Constant.from to 1 before opening NITYSWARUP_MyCreation;
     * clearAll sets it back to 0 on the next resume.
     */
    public void mycreation(View view) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    NITYSWARUP_Constant.from = 1;
                    startActivity(new Intent(context, NITYSWARUP_MyCreation.class));
                    loadInterstitial();
                }
            });
            interstitialAd.show();
        } else {
            NITYSWARUP_Constant.from = 1;
            startActivity(new Intent(context, NITYSWARUP_MyCreation.class));
        }
    }

    /**
     * Toggles the popup menu: shows btmLayout with the pressed icon, or hides it with the
     * unpressed icon, flipping menuHidden.
     */
    public void menu(View view) {

        if (menuHidden) {
            btmLayout.setVisibility(View.VISIBLE);
            ivmore.setImageResource(R.drawable.more_press);
            menuHidden = false;
        } else {
            btmLayout.setVisibility(View.GONE);
            ivmore.setImageResource(R.drawable.more_unpress);
            menuHidden = true;
        }

    }

    /**
     * Hides lmenu and shows the menu icon again.
     */
    public void close(View view) {
        lmenu.setVisibility(View.GONE);
        ivmore.setVisibility(View.VISIBLE);
    }

    private void checkPermissions() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // Runtime permission requests exist only from API 23 (above LOLLIPOP_MR1); older versions
        // grant manifest permissions at install.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    /**
     * Any denied permission, or an empty result such as a cancelled request, finishes the home
     * screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        finish();
                        return;
                    }
                }
            } else {
                finish();
            }
        }
    }

    /**
     * The lists are replaced with new ones, so the clear calls that follow on them have nothing to
     * remove. allyrics is only cleared, so it must already be non-null. alselected is checked for
     * null because the gallery may not have created it yet.
     */
    private void clearAll() {
        NITYSWARUP_Constant.alswap = new ArrayList<>();
        NITYSWARUP_Constant.aldata = new ArrayList<>();
        NITYSWARUP_Constant.fontname = "";
        NITYSWARUP_Constant.fps = 0;
        NITYSWARUP_Constant.from = 0;
        NITYSWARUP_Constant.frame = null;
        NITYSWARUP_Constant.audioPath = null;
        NITYSWARUP_Constant.alswap.clear();
        NITYSWARUP_Constant.aldata.clear();
        NITYSWARUP_Constant.allyrics.clear();
        NITYSWARUP_Helper.deleteFolder(new File(NITYSWARUP_Helper.getPath(context)));
        if (VGalleryActivity.alselected != null)
            VGalleryActivity.alselected.clear();
    }

    /**
     * Back does not finish this screen; Exit decides, and its "no" button returns here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Exit.class));
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * clearAll runs before super.onResume, both on first start and on every return from another
     * screen, so a new project always starts from empty state.
     */
    @Override
    protected void onResume() {
        clearAll();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates a new ad object on each call; loadAd only runs when Splash.isfromplay is set.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));
        if(Splash.isfromplay)
        {
            interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
        }
    }

    /**
     * The container stays hidden until an ad arrives. Asset views are registered before loading so
     * populateNativeAdView can read them back.
     */
    private void initNativeAdvanceAds() {
        flNativeAds = findViewById(R.id.flNativeAds);
        flNativeAds.setVisibility(View.GONE);
        nativeAdView = findViewById(R.id.ad_view);

        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));

        // Register the view used for each individual asset.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        loadNativeAds();
    }

    /**
     * The casts rely on the headline and body being TextViews, the call to action a Button and the
     * icon an ImageView. A missing icon is made INVISIBLE, keeping its space. setNativeAd comes
     * last, after every asset is filled in.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    private void loadNativeAds() {

        // Native video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        final NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_id));

        adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The ad is shown only once the loader reports nothing more in progress; then the
                // container is made visible and filled.
                if (!adLoader.isLoading()) {
                    flNativeAds.setVisibility(View.VISIBLE);
                    populateNativeAdView(unifiedNativeAd, nativeAdView);
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure the container, set to GONE in initNativeAdvanceAds, simply stays
                // hidden.
                Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                        + " load another.");
                adLoader.isLoading();
            }
        }).withNativeAdOptions(adOptions).build();

// The native request is sent only when Splash.isfromplay is set, as with the other ads.
if(Splash.isfromplay)
{
    adLoader.loadAd(ConsentSDK.getAdRequest(this));
}

    }

    public void onSuccess() {
    }
}
