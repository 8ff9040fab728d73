/*
 * Runs the home screen: it picks between an ad container and a fallback banner, shows a grid of
 * other apps read from a JSON feed, and turns six image buttons into start, rate, share, privacy
 * and more-apps actions. Feed loading is a cycle: loadSplashOrFetch reads the cached copy through
 * parseCachedSplash while it is under six hours old or the device is offline, and otherwise calls
 * fetchSplashData, whose success callback stores the new JSON and time stamp and then calls
 * loadSplashOrFetch again. The fetchSucceeded flag ends that cycle when the server's answer is
 * empty. Every button shares jumpAnimation, and each click attaches a fresh end listener to it, so
 * the action runs only once the jump finishes.
 */
package calvavex.romantic.love.photo.frame.appmedia.splashexit.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.MoreAppsAdapter;

import c3.d3_2;
import c3.ex1;
import c3.f2_2;
import c3.gy1;
import c3.na;
import c3.q2_2;
import c3.r4_2;
import c3.xx1;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import androidx.appcompat.app.AppCompatActivity;

import f2.d_2;
import f2.k_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listener.BounceAnimationListener;
import listener.NativeAdEventListener;
import listener.NativeAdLoadedHandler;

import calvavex.romantic.love.photo.frame.appmedia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ApiClient;
import util.AppLinks;
import util.FirstRunTask;
import util.PreferenceHelper;

import v0.y_2;

public class FirstActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The six buttons all route to this activity's onClick, which tells them apart by view id.
     */
    public ImageView startButton,albumButton,rateButton,shareButton,privacyButton,moreButton;
    public RecyclerView moreAppsGrid;

    public Animation bounceAnimation;
    public Animation jumpAnimation;

    /**
     * Static, so the lists outlive any one instance of the activity. parseCachedSplash clears and
     * refills iconUrls, appNames and appLinks together, which keeps index i pointing to the same
     * app in all three lists.
     */
    public static ArrayList<String> splashItems=new ArrayList<>();
    public static ArrayList<String> iconUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    public static SharedPreferences.Editor prefsEditor = null;
    public PreferenceHelper prefHelper;

    public LinearLayout adSizeLayout;
    public LinearLayout bannerLayout;

    /**
     * diff and ageHours hold the last age of the cached feed that loadSplashOrFetch worked out, in
     * milliseconds and in whole hours.
     */
    public long diff = 0;
    /**
     * Becomes true after the first successful fetch. parseCachedSplash reads it so an empty feed
     * can't start another request.
     */
    public boolean fetchSucceeded=false;
    public int ageHours=0;
    public String gmValue;
    public SharedPreferences prf;

    public int gm=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first);


        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        adSizeLayout = (LinearLayout) findViewById(R.id.adsize);

        // Both branches write both layouts, so exactly one of the ad container and the banner is
        // visible.
        if (isNetworkAvailable()) { //if internet is ON
            bannerLayout.setVisibility(View.INVISIBLE);
            adSizeLayout.setVisibility(View.VISIBLE);
            String adUnitId = getString(R.string.ads_native);
            y_2.a(FirstActivity.this, "context cannot be null");
            gy1 builder = xx1.i.b.a(FirstActivity.this, adUnitId, new na());
            NativeAdLoadedHandler loadedHandler = new NativeAdLoadedHandler(FirstActivity.this);
            // Each registration on the builder sits in its own try, so a RemoteException is only
            // logged and the remaining steps still run.
            try {
                builder.a(new r4_2(loadedHandler));
            } catch (RemoteException e) {
                y_2.d("Failed to add app install ad listener", e);
            }
            // The video options are built from a default builder and passed into the native
            // options, which are then registered like the listeners above.
            k_2.a_2 videoOptionsBuilder = new k_2.a_2();
            k_2 videoOptions = new k_2(videoOptionsBuilder, null);
            h2.c_2.a_2 nativeOptionsBuilder = new h2.c_2.a_2();
            nativeOptionsBuilder.d = videoOptions;
            h2.c_2 nativeOptions = nativeOptionsBuilder.a();
            try {
                builder.a(new f2_2(nativeOptions));
            } catch (RemoteException e) {
                y_2.d("Failed to specify native ad options", e);
            }

            // The event listener and the loaded handler both get this activity, so ad callbacks
            // can reach populateNativeAd through showNativeAd.
            NativeAdEventListener adListener = new NativeAdEventListener( FirstActivity.this );
            try {
                builder.b(new ex1( adListener));
            } catch (RemoteException e) {
                y_2.d("Failed to set AdListener.", e);
            }
            f2.c_2 adLoader = null;
            try {
                adLoader = new f2.c_2(FirstActivity.this, builder.G0());
            } catch ( RemoteException e) {
                y_2.c("Failed to build AdLoader.", e);
            }
            adLoader.a(new d_2.a_2().a());
        }
        else { //internet not OK
            // Offline, no ad request is made at all, and the banner takes the ad container's
            // place.
            bannerLayout.setVisibility(View.VISIBLE);
            adSizeLayout.setVisibility(View.GONE);
        }


        jumpAnimation=AnimationUtils.loadAnimation(FirstActivity.this, R.anim.jump);
        bounceAnimation=AnimationUtils.loadAnimation(FirstActivity.this, R.anim.bounce);

        splashItems.clear();
        prefHelper=PreferenceHelper.getInstance(FirstActivity.this);
        String appName=FirstActivity.this.getResources().getString(R.string.app_name);

        // The "gm" key lives in a preferences file named after the package, not in the store
        // behind prefHelper.
        prf= getSharedPreferences(getPackageName(), 0);
        gmValue=prf.getString("gm", "");

        // On the first launch "gm" is absent, so it is seeded with "0" and read back. The gm field
        // is 0 at this point, so only the stored value decides.
        if (gm==0 && gmValue.equals(""))
        {
            SharedPreferences.Editor edit = prf.edit();
            edit.putString("gm", "0");
            edit.commit();
            gmValue=prf.getString("gm", "");
        }

        if (isNetworkAvailable()){
            try
            {
                // FirstRunTask gets the app name and runs while "gm" is "0"; "gm" is then set to
                // "1", so later launches skip it. An offline launch leaves "0" in place, so the
                // task waits for the first online launch. If execute throws, the catch skips the
                // flag write, and the task is tried again next time.
                if (gmValue.equals("0"))
                {
                    new FirstRunTask(getApplicationContext()).execute(appName);
                    prefsEditor = prf.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            }
            catch (Exception localException)
            {
            }
        }

        startButton = (ImageView) findViewById(R.id.ivStart);
        albumButton = (ImageView) findViewById(R.id.ivAlbum);
        rateButton = (ImageView) findViewById(R.id.ivRate);
        shareButton = (ImageView) findViewById(R.id.ivShare);
        privacyButton = (ImageView) findViewById(R.id.ivPrivacy);
        moreButton = (ImageView) findViewById(R.id.ivMore);

        moreAppsGrid = (RecyclerView) findViewById(R.id.grid_More_Apps);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(FirstActivity.this, 2, GridLayoutManager.VERTICAL, false);
        moreAppsGrid.setLayoutManager(layoutManager);
        // The grid has two columns with a 5 dp gap between them; the gap is changed to pixels for
        // the decoration below, and includeEdge is true, so the outer edges get the gap too.
        int spanCount = 2;
        int spacing = 5; // in dp
        // At density 3.0, 5 dp becomes 15 px.
        moreAppsGrid.addItemDecoration(new FirstActivity.GridSpacingItemDecoration(spanCount, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, getResources().getDisplayMetrics())), true));
        moreAppsGrid.setItemAnimator(new DefaultItemAnimator());

        startButton.setOnClickListener(FirstActivity.this);
        albumButton.setOnClickListener(FirstActivity.this);
        rateButton.setOnClickListener(FirstActivity.this);
        shareButton.setOnClickListener(FirstActivity.this);
        privacyButton.setOnClickListener(FirstActivity.this);
        moreButton.setOnClickListener(FirstActivity.this);

        // The bounce listener is attached once here; animateStartButton later starts the bounce on
        // the start button.
        bounceAnimation.setAnimationListener(new BounceAnimationListener(FirstActivity.this));

        // This starts the feed load as the last step, after moreAppsGrid has its layout manager,
        // because parseCachedSplash sets the adapter on that grid.
        loadSplashOrFetch();
    }

    /**
     * This fills a NativeAppInstallAdView from the loaded ad. The headline, icon and
     * call-to-action views are registered on adView before their text and icon are set, because
     * the getters used to fill them return only what has been registered. Depending on the check
     * on the ad's video controller, either the MediaView is registered and the ImageView hidden,
     * or the other way round, with the image view then showing the first image the ad holds.
     * setNativeAd runs last, after every view has been assigned.
     */
    public final void populateNativeAd(h2.f_2 nativeAd, NativeAppInstallAdView adView) {

        MediaView mediaView;


        f2.j_2 videoController = nativeAd.e();
        videoController.a(new f2.j_2.a_2() {
            @Override
            public void a() {
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
        ((Button) adView.getCallToActionView()).setText(nativeAd.b());
        ((ImageView) adView.getIconView()).setImageDrawable(((d3_2) nativeAd).c.b);


        mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        final ImageView imageView = (ImageView) adView.findViewById(R.id.appinstall_image);

        if (videoController.a()) {
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);

            imageView.setImageDrawable(((q2_2) ((d3_2) nativeAd).b.get(0)).b);
        }

        adView.setNativeAd(nativeAd);

    }

    /**
     * A static entry point that forwards to populateNativeAd on the given activity.
     */
    public static void showNativeAd(FirstActivity activity, h2.f_2 nativeAd, NativeAppInstallAdView adView) {
        activity.populateNativeAd(nativeAd, adView);
    }


    /**
     * The request runs on a new thread, off the UI thread. onSuccess caches the body under
     * "splash1_json", stamps the time and calls loadSplashOrFetch again. The fresh stamp makes the
     * age 0 there, so the new cache gets parsed. onFailure does nothing, so the grid stays as it
     * was.
     */
    public final void fetchSplashData() {
        new Thread( new Runnable() {
            @Override
            public void run() {
                ApiClient.request( "", "splash_18/" + 327,false,new ApiClient.ResponseListener() {
                    @Override
                    public void onSuccess(int responseCode, String response) {

                        // This is set before the re-entry into loadSplashOrFetch, so an empty feed
                        // parsed there does not start another request.
                        fetchSucceeded=true;
                        System.out.println( "Response-"+response);
                        System.out.println( "Code-"+responseCode );

                        prefHelper.putString("splash1_json", response);

                        // The time is saved before the re-entry, because without a fresh stamp the
                        // age check would pick fetching again.
                        saveSplashTime();
                        loadSplashOrFetch();
                    }
                    @Override
                    public void onFailure(int responseCode, String response) {

                    }
                });

            }
        } ).start();
    }
    /**
     * This returns false when no network is active, because getActiveNetworkInfo then gives null;
     * a network that is still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * This chooses between the cache and a fetch by age. Both time strings are formatted and
     * parsed with the same pattern, so precision is one second. For example, a stamp saved 5 h 59
     * min ago gives a diff of 21,540,000 ms, and integer division by 3,600,000 gives 5, so the
     * cache is used; at 6 h or more, and when online, a fetch starts.
     */
    public final void loadSplashOrFetch(){

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String now = dateFormat.format(calendar.getTime());
        String savedTime = prefHelper.getString("time_of_get_app_splash");


        try {
            Date d1 = dateFormat.parse(now);
            Date d2 = dateFormat.parse(savedTime);

            diff = d1.getTime() - d2.getTime();
            ageHours = (int)(diff / DateUtils.HOUR_IN_MILLIS);
        }catch (Exception e){
            // A missing or unparsable stamp falls here and counts as age 0, so the cache is
            // parsed, and if that cache is empty, parseCachedSplash itself starts the first fetch.
            e.printStackTrace();
            ageHours=0;
        }

        // A negative age, as when the clock has moved back, fails the range and leads to a fetch
        // when online. Offline, the cache is always used, whatever its age.
        if ((ageHours >=0 && ageHours <6) || !isNetworkAvailable()){

            parseCachedSplash();

        }
        else {

            fetchSplashData();

        }
    }

    /**
     * The stamp uses the same "dd-MM-yyyy HH:mm:ss" pattern that loadSplashOrFetch parses;
     * changing one pattern without the other makes every age parse fail and read as 0.
     */
    public void saveSplashTime(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String	now = dateFormat.format(calendar.getTime());

        prefHelper.putString("time_of_get_app_splash", now);
    }


    /**
     * This reads the cached JSON, updates the AppLinks targets and fills the grid. The method can
     * run off the UI thread after a fetch, which is why the adapter is set through runOnUiThread.
     */
    public final void parseCachedSplash(){

        String cachedJson = prefHelper.getString("splash1_json");

        if (!TextUtils.isEmpty(cachedJson)){

            try {
                JSONObject feed = new JSONObject( cachedJson );


                // optString returns "" for a missing key, so the isEmpty check is what keeps the
                // current AppLinks value when the feed has no link.
                if (feed.optString( "ac_link" ) != null
                        && !TextUtils.isEmpty( feed.optString( "ac_link" )  )){
                    AppLinks.acLink = feed.optString( "ac_link" );
                }

                if (feed.optString( "privacy_link" ) != null
                        && !TextUtils.isEmpty( feed.optString( "privacy_link" )  )){
                    AppLinks.privacyLink = feed.optString( "privacy_link" );
                }


                // A missing "data" array throws JSONException, which the catch below only prints;
                // the grid and lists are left unchanged.
                JSONArray array = feed.getJSONArray("data");
                Log.e("---array",""+array.toString());

                // The lists are cleared only when new entries exist, so an empty array keeps the
                // previous apps. A missing name, link or icon in any entry throws and ends the
                // loop part way, leaving the lists only partly filled and the adapter unset.
                if (array.length()!=0){
                    iconUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    for (int i=0;i<array.length();i++){
                        JSONObject jsonObject = array.getJSONObject(i);
                        String application_name=jsonObject.getString("application_name");
                        String application_link=jsonObject.getString("application_link");
                        String icon=jsonObject.getString("icon");
                        // icon holds a file name that is appended to the feed server's images/ path.
                        String iconFullUrl=System.getProperty("feed.base.url")+"images/"+icon;

                        iconUrls.add(iconFullUrl);
                        appNames.add(application_name);
                        appLinks.add(application_link);
                    }


                    // The adapter gets the same static list objects, not copies, so it sees any
                    // later refill of them.
                    final MoreAppsAdapter adapter = new MoreAppsAdapter(FirstActivity.this,appLinks,iconUrls,appNames );

                    FirstActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            moreAppsGrid.setAdapter( adapter );
                        }
                    });

                }else {

                    // fetchSucceeded stops the loop fetch, then parse an empty array, then fetch again,
                    // because onSuccess calls back into this method.
                    if (!fetchSucceeded)
                        fetchSplashData();

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (!fetchSucceeded) {
            // An empty cache after a fetch means the server answered with nothing: no new fetch.
            fetchSplashData();
        }

    }

    /**
     * This stops any animation on the start button, so the bounce that follows starts from its
     * beginning.
     */
    public void clearStartAnimation(){
        for (View v : new View[] {startButton}) {
            v.clearAnimation();
        }
    }

    /**
     * This asks for read and write storage access, then runs the action chosen by i: 1 bounces the
     * start button, 3 shares the app, and 2 does nothing. Nothing runs unless every permission is
     * granted, and a denial gives no message.
     */
    public void requestStoragePermission(final int i) {
        Dexter.withActivity(FirstActivity.this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            switch(i){
                                case 1:
                                    animateStartButton(FirstActivity.this);
                                    break;
                                case 2:
                                    break;
                                case 3:
                                    shareApp();
                                    break;
                            }

                        }
                    }

                    // The request goes on without showing the user any rationale.
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
                        token.continuePermissionRequest();
                        }
                })
                .check();
    }

    /**
     * Back opens BackActivity and does not call super, so this activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(FirstActivity.this,BackActivity.class));
    }

    /**
     * jumpAnimation is shared, and its listener is set right after starting it, so it is in place
     * before the animation ends. A second click before the end replaces the listener, and only the
     * newer action runs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivStart:
                startButton.startAnimation(jumpAnimation);
                jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Runtime permissions exist from API 23 on. Below that the storage access
                        // is granted at install, so the action runs at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestStoragePermission(1);
                        }else {
                            animateStartButton(FirstActivity.this);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            // The album button has no action.
            case R.id.ivAlbum:
                break;
            case R.id.ivRate:
                rateButton.startAnimation(jumpAnimation);
                jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rateApp();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            case R.id.ivShare:
                shareButton.startAnimation(jumpAnimation);
                jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestStoragePermission(3);
                        }else {
                            shareApp();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            case R.id.ivPrivacy:
                privacyButton.startAnimation(jumpAnimation);
                jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // The privacy page is loaded from AppLinks.privacyLink, which
                        // parseCachedSplash may have replaced with the feed's value.
                        if (isNetworkAvailable()) {

                            startActivity(new Intent(getApplicationContext(), WebActivity.class));

                        } else {

                            Toast.makeText(FirstActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            case R.id.ivMore:
                moreButton.startAnimation(jumpAnimation);
                jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The more-apps button opens AppLinks.acLink, and the toast shows instead
                        // when offline.
                        if (isNetworkAvailable()) {
                            openAppLink();
                        }else {
                            Toast.makeText(FirstActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
        }


    }

    /**
     * This opens AppLinks.acLink with a VIEW intent. The toast only shows when no activity can
     * handle that URI.
     */
    public final void openAppLink()
    {
        Uri uri = Uri.parse(AppLinks.acLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

            Toast.makeText(FirstActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The market: URI is built from this app's own package name, so the store opens on this app's
     * page.
     */
    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK and CLEAR_TASK start the store in a fresh task rather than on top of this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

            Toast.makeText(FirstActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * This shares the app's text together with the banner image. The image is first inserted into
     * MediaStore to get a content URI, so each share adds another gallery entry; that write is why
     * the share path asks for storage permission on API 23 and up.
     */
    public void shareApp() {
            String applink="Love Photo Frame"+"\nCreated By : "+"https://play.google.com/store/apps/details?id=calvavex.romantic.love.photo.frame.appmedia";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, applink);
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), icon, null, null)));
            startActivity(Intent.createChooser(intent, "Share App using"));
    }

    /**
     * Static and given the activity, so permission and animation callbacks can call it directly.
     */
    public static void animateStartButton(FirstActivity activity){
        activity.clearStartAnimation();
        activity.startButton.startAnimation(activity.bounceAnimation);
    }


    /**
     * This spaces the grid cells evenly. With includeEdge, spanCount 2 and spacing 15 px, column 0
     * gets left 15 and right 15/2 = 7, and column 1 gets left 15 - 7 = 8 and right 15, so the
     * inner gap is 7 + 8 = 15 px, the same as the outer edges.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;
        public int spacing;
        public boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column comes from the adapter position, so this works only for a grid filled row
            // by row with one span per item.
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap, because every row below gets its gap from the
                // bottom of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same sums leave 0 at the outer sides: column 0 gets left 0
                // and right 15 - 7 = 8, and column 1 gets left 7 and right 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
