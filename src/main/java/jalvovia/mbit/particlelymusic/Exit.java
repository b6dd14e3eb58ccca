/*
 * Shows a full-screen exit confirmation screen with a banner ad and two image buttons. "Yes"
 * closes the whole task; "no" goes back as if the Back key were pressed. The banner is requested
 * only when Splash.isfromplay is set, so otherwise the ad view stays empty.
 */
package jalvovia.mbit.particlelymusic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdView;

public class Exit extends Activity {
    ImageView yes,no;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_dialog);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        loadBanner();

        yes=findViewById(R.id.yes);
        no=findViewById(R.id.no);

        // One params object is shared by both buttons, sized from a 1080x1920 reference: on a
        // 720x1280 screen, 300*720/1080=200 and 130*1280/1920=86 (integer division).
        RelativeLayout.LayoutParams p=new RelativeLayout.LayoutParams(
                300*getResources().getDisplayMetrics().widthPixels/1080,
                130*getResources().getDisplayMetrics().heightPixels/1920);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        yes.setLayoutParams(p);
        no.setLayoutParams(p);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and every activity below it in the task,
                // which exits the app.
                finishAffinity();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }
    private void loadBanner() {
        adView = findViewById(R.id.adView);
        if(Splash.isfromplay){
            adView.loadAd(ConsentSDK.getAdRequest(this));
        }

    }

}
