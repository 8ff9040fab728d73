/*
 * Shows a looping GIF as the splash screen and starts loading an interstitial ad at the same time.
 * After 6000 ms a posted runnable opens FirstActivity, finishes the splash and then calls on the
 * ad object if its check passes. onDestroy removes all pending callbacks, so leaving the splash
 * early cancels that hand-off. The ad is kept in a static field, so it stays reachable after the
 * splash has finished.
 */
package calvavex.romantic.love.photo.frame.appmedia.splashexit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import f2.d_2;
import f2.i_2;

import calvavex.romantic.love.photo.frame.appmedia.R;

public class SplashActivity extends AppCompatActivity {
    public static i_2 interstitialAd;
    public ImageView loaderView;
    /** Holds the delayed start of the home screen, dropped when the splash is left before it. */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The ad request starts before the GIF and the delay are set up, which gives it the full
        // 6000 ms to load.
        loadInterstitialAd();
        loaderView=(ImageView)findViewById(R.id.ivloader);
        Glide.with(SplashActivity.this)
                .asGif()
                .load(Integer.valueOf(R.raw.loader))
                .into(loaderView);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(),FirstActivity.class));
                finish();

                // This runs after finish(), which only marks the activity to close, so the static
                // ad object is still there to call.
                if (interstitialAd.a()) {
                    interstitialAd.a.c();
                }

            }
        }, 6000);

    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable and message, including the delayed start of
        // FirstActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * This creates the ad with the interstitial unit id and sends the first request. The callback
     * that logs "Ads Close" sends another request with the same builder call, so a new ad starts
     * loading after each close.
     */
    public void loadInterstitialAd() {
        interstitialAd = new i_2(SplashActivity.this);
        interstitialAd.a(getResources().getString(R.string.ads_interstitial));
        interstitialAd.a.a(new d_2.a_2().a().a);

        interstitialAd.a(new f2.b_2() {
            @Override
            public void a() {

                Log.e("---","Ads Close");
                interstitialAd.a.a(new d_2.a_2().a().a);
            }

            @Override
            public void a(int errorCode) {

            }

            @Override
            public void c() {
            }

            @Override
            public void d() {

                Log.e("---","Ads Loaded");
            }

            @Override
            public void e() {
            }


        });
    }
}
