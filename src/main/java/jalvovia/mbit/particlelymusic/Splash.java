/*
 * Runs the launch flow. onCreate builds the ConsentSDK and checks three conditions: no consent has
 * been saved yet, a network is connected, and the user is in the EEA. When all three hold, it
 * shows the consent check, and the result saves the "isDone" flag, dismisses the dialog and calls
 * goToMain. Otherwise it calls goToMain at once. In both branches MyUtils and init run right
 * after, so the logos are sized while the delay is pending. init also fills the static isfromplay
 * flag and NITYSWARUP_Constant.version, which other classes can read later.
 */
package jalvovia.mbit.particlelymusic;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jalvovia.mbit.particlelymusic.util.Folder;
import jalvovia.mbit.particlelymusic.util.NITYSWARUP_Constant;

/**
 * Launch screen. It may ask for ad consent, records the installer and GL ES version, sizes the
 * logos, and opens NITYSWARUP_Home after a fixed delay, in place of itself.
 */
public class Splash extends AppCompatActivity {
    private static final String PackageName = "Baxley_Lyrical_Status_Category";
    Context context;
    /**
     * Static, so it stays readable after this activity finishes; init sets it from isStoreVersion.
     */
    public static boolean isfromplay;
    ImageView logos, bging, logos1;
    Context cn = this;
    RelativeLayout relposter;
    String[] permissionsRequired = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * onRequestPermissionsResult matches this code to know the result belongs to the storage
     * request.
     */
    int REQUEST_CODE = 101;
    private ConsentSDK consentSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = Splash.this;
        initConsentSDK(Splash.this);
        // The && conditions short-circuit: once consent is saved, neither the network check nor
        // the location check runs.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {

                    setPref();
                    // The dialog is reached through a static field on the Builder, not through the
                    // consentSDK instance.
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }
            });
        } else goToMain();

        new MyUtils(cn);
        init();
    }//-------onCreate close-------

    private void goToMain() {
        int SPLASH_TIME_OUT = 2000;
        // Home opens 2000 ms after the consent step ends (at once with no dialog, or once answered).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // If the activity is already finishing, for example because back was pressed
                // during the delay, Home is not opened.
                if (isFinishing()) return;
                Intent intent = new Intent(Splash.this, NITYSWARUP_Home.class);
                startActivity(intent);
                // Finishing removes the splash, so pressing back on Home does not return here.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    private void init() {
        isfromplay = isStoreVersion(this);
        checkVersion();
        relposter = findViewById(R.id.relposter);
        logos = findViewById(R.id.logos);
        logos1 = findViewById(R.id.logox);
        bging = findViewById(R.id.bging);

        // Sizes scale from a 1080x1920 reference. On a 720x1280 screen, 770 gives 720*770/1080 =
        // 513 and 790 gives 1280*790/1920 = 526, with integer division dropping the fractions.
        SetUIRelative(Splash.this, logos, 770, 790);
        SetUIRelative(Splash.this, logos1, 830, 260);
        // Sets the height to 860/1920 of the screen height, for example 860 px on a 1920 px tall
        // screen.
        relposter.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels * 860 / 1920;
    }

    /**
     * Replaces the view's layout params with new RelativeLayout params, so any alignment rules set
     * in the XML are dropped. Multiplying before dividing keeps integer precision.
     */
    public static void SetUIRelative(Context context, View v, int widthSize, int heightSize) {
        v.setLayoutParams(new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * widthSize / 1080, context.getResources().getDisplayMetrics().heightPixels * heightSize / 1920));
    }

    /**
     * Full screen width, with the height scaled from the 1920 reference.
     */
    public static void SetUIRelativeWidthMatch(Context context, View v, int heightSize) {
        v.setLayoutParams(new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels * heightSize / 1920));
    }

    private void checkVersion() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Parses the GL ES version string, such as "3.2", to a float. A parse failure is
            // swallowed and leaves version unchanged.
            if (am != null)
                NITYSWARUP_Constant.version = Float.parseFloat(am.getDeviceConfigurationInfo().getGlEsVersion());
        } catch (Exception e) {

        }
    }

    private  void checkPermissions(Boolean aBoolean) {
        // Requests both storage permissions at runtime only above API 22.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(permissionsRequired, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denied permission, or an empty result from a cancelled request, closes the splash.
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        finish();
                        return;
                    }
                }
            } else {
                finish();
            }
        }
    }


    public static ArrayList<Folder> flist = new ArrayList<>();


    @Override
    protected void onPause() {
        super.onPause();
    }

    public Splash() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    void setPref() {
        // Uses the same file and key that isConsentDone reads; the two must stay in step.
        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean("isDone", true);

        editor.apply();
    }

    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this).addCustomLogTag("CUSTOM_TAG")              // Add custom tag
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add your privacy policy url
                .addPublisherId(getString(R.string.admob_publisher_id))                       // Add your admob publisher id
                .build();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    boolean isConsentDone() {
        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
        return sharedPreferences.getBoolean("isDone", false);
    }

    /**
     * Returns true only when the installer package name is one of the two listed names. A null or
     * empty installer, such as for an app installed over adb, or any exception gives false.
     */
    public static boolean isStoreVersion(Context context) {
        final String vending = "com.android.vending";

        final String feedback = "com.google.android.feedback";

        List<String> validInstallers = new ArrayList<String>(Arrays.asList(vending, feedback));
        boolean result = false;
        try {
            final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            result = !TextUtils.isEmpty(installer) && validInstallers.contains(installer);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}//---------mainclass end ---------
