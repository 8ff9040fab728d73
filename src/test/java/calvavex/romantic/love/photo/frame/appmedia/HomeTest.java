/*
 * Robolectric tests of the launch and home screens, run against a local feed server started once
 * for the class. They cover the splash delay, the more-apps grid built from the feed or from its
 * copy cached in preferences, the cache age rule and parser error paths. They also cover the ad or
 * banner slot, the one-time install notice, and each home button's intent or toast. Started
 * intents are queued on the application shadow, and click drains that queue first so an earlier
 * screen's intent is not taken for the button's.
 */
package calvavex.romantic.love.photo.frame.appmedia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.sun.net.httpserver.HttpServer;
import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.MainActivity;
import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.FirstActivity;
import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.SplashActivity;
import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.WebActivity;
import feed.FeedServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import util.AppLinks;
import util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class HomeTest {
    @BeforeClass
    public static void startFeed() throws Exception {
        // feed.port must be set as a system property. FeedServer keeps its counters in static
        // fields, so tests compare them with a reading taken before acting.
        FeedServer.start(Integer.getInteger("feed.port"));
    }

    @AfterClass
    public static void stopFeed() {
        FeedServer.stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static Activity open(Intent i) throws Exception {
        // Builds whatever activity class the intent names, found by reflection, and passes the
        // intent in.
        return (Activity) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    /** Idles the main looper until the condition holds (5 s at most). */
    static void waitFor(BooleanSupplier ok) throws Exception {
        // Up to 100 rounds of 50 ms real sleep let background threads deliver. The loop just stops
        // on timeout, so the caller's assertion reports any failure.
        for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A final idle runs anything posted after the last check.
        ShadowLooper.idleMainLooper();
    }

    /** Launches the app from the launcher as a user and returns the home screen. */
    static FirstActivity home() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Six seconds covers the splash delay tested below: no screen at 5 s, the home screen at 6
        // s.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        return (FirstActivity) open(next());
    }

    static void offline() {
        // A null active network is what the offline assertions in these tests rely on.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static List<String> shownNames(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvMoreAppName)).getText().toString());
        return names;
    }

    /** The centre colour of a grid row's icon, or 0 while it has none. */
    static int iconColour(RecyclerView grid, int row) {
        Drawable d = ((ImageView) grid.getChildAt(row).findViewById(R.id.ivMoreAppIcon)).getDrawable();
        if (d == null) return 0;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // The centre pixel avoids the edges; the cast requires the loaded icon to be a
        // BitmapDrawable.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the loader to put an animated GIF drawable in place.
        waitFor(() -> splash.loaderView.getDrawable() instanceof GifDrawable);
        assertTrue(splash.loaderView.getDrawable() instanceof GifDrawable);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // At 5 s nothing has started; one more second brings the home screen.
        assertNull(next());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent i = next();
        assertEquals(FirstActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        System.out.println("Reached: " + open(i).getClass().getSimpleName());
        // Left with Back before the 6 s, the splash opens nothing.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back followed by a full teardown before the delay; the six idle seconds must then start
        // nothing.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(next());
    }

    @Test
    public void feedFillsGridAndIsCached() throws Exception {
        int before = FeedServer.feedRequests;
        FirstActivity home = home();
        waitFor(() -> home.moreAppsGrid.getChildCount() > 0);
        // One more feed request means the home screen fetched exactly once.
        assertEquals(before + 1, FeedServer.feedRequests);
        assertEquals(Arrays.asList("Heart Collage", "Sunset Sketch", "Pocket Stickers"), shownNames(home.moreAppsGrid));
        // Icons load asynchronously, so the test waits until all three rows show one and then
        // checks them in feed order.
        waitFor(() -> iconColour(home.moreAppsGrid, 0) != 0 && iconColour(home.moreAppsGrid, 1) != 0 && iconColour(home.moreAppsGrid, 2) != 0);
        assertArrayEquals(new int[] {0xFFE53935, 0xFFFB8C00, 0xFF1E88E5},
                new int[] {iconColour(home.moreAppsGrid, 0), iconColour(home.moreAppsGrid, 1), iconColour(home.moreAppsGrid, 2)});
        PreferenceHelper prefs = PreferenceHelper.getInstance(app());
        // The fetched feed is stored as raw JSON under this key.
        assertTrue(prefs.getString("splash1_json").contains("Pocket Stickers"));
        home.moreAppsGrid.getChildAt(1).performClick();
        assertEquals("http://localhost/apps/sunset-sketch", next().getDataString());
        // A second launch within 6 h reads the cache; an icon the server lacks leaves only its row empty.
        prefs.putString("splash1_json", prefs.getString("splash1_json").replace("pocket_stickers.png", "missing.png"));
        FirstActivity again = home();
        waitFor(() -> again.moreAppsGrid.getChildCount() > 0 && iconColour(again.moreAppsGrid, 1) != 0);
        // Extra real time and an idle give a stray fetch or a late icon the chance to appear
        // before the counts are checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, FeedServer.feedRequests);
        assertEquals(3, again.moreAppsGrid.getChildCount());
        assertEquals(0xFFE53935, iconColour(again.moreAppsGrid, 0));
        // 0 means the third row has no drawable at all.
        assertEquals(0, iconColour(again.moreAppsGrid, 2));
    }

    /** Whole hours of cache age: under 6 fresh; 6 or more, or negative (clock set back), fetches. */
    @Test
    public void cacheAgeRule() throws Exception {
        PreferenceHelper prefs = PreferenceHelper.getInstance(app());
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Each case is {minutes of age, extra fetches expected}. 359 min is 5 whole hours, so the
        // cache is fresh; 360 is 6, so the feed is fetched; -61 lies in the future, so it is
        // fetched too.
        for (int[] c : new int[][] {{359, 0}, {360, 1}, {-61, 1}}) {
            prefs.putString("splash1_json", "{data:[{application_name:A,application_link:L,icon:I}]}");
            // The stamp is written in the dd-MM-yyyy HH:mm:ss form, shifted back by the case's
            // minutes.
            prefs.putString("time_of_get_app_splash", f.format(new Date(System.currentTimeMillis() - c[0] * 60000L)));
            int before = FeedServer.feedRequests;
            Robolectric.buildActivity(FirstActivity.class).setup();
            // When no fetch is expected this waits the full timeout, and the sleep after it
            // catches a late one.
            waitFor(() -> FeedServer.feedRequests >= before + c[1]);
            Thread.sleep(300);
            assertEquals("age " + c[0] + " min", before + c[1], FeedServer.feedRequests);
        }
    }

    /** Links fill only when non-empty; no "data", an entry missing a key or bad JSON set no grid. */
    @Test
    public void feedParserErrorPaths() throws Exception {
        // Offline, so only the cached JSON is parsed and no fetch replaces it.
        offline();
        // Preset so the empty privacy_link in the first case can be seen to leave it unchanged.
        AppLinks.privacyLink = "kept";
        // The cases are a feed with links but no data, an entry without application_link, and text
        // that is not JSON.
        for (String json : new String[] {"{ac_link:'http://x/ac',privacy_link:''}", "{data:[{application_name:A,icon:I}]}", "not json"}) {
            PreferenceHelper.getInstance(app()).putString("splash1_json", json);
            FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            // The message names the failing case.
            assertNull(json, home.moreAppsGrid.getAdapter());
        }
        assertEquals("http://x/ac", AppLinks.acLink);
        assertEquals("kept", AppLinks.privacyLink);
    }

    /** A feed server answering 200 with an empty body is asked once, not again after each answer. */
    @Test
    public void emptyFeedAnswerIsNotFetchedAgain() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Port 0 picks a free port; the handler counts each request and answers 200 with no body
        // (length -1).
        HttpServer empty = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        empty.createContext("/splash_18/", ex -> {
            asked.incrementAndGet();
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        String base = System.getProperty("feed.base.url");
        // The base URL is swapped for this test and restored in finally, so later tests reach the
        // shared server.
        System.setProperty("feed.base.url", "http://localhost:" + empty.getAddress().getPort() + "/");
        try {
            Robolectric.buildActivity(FirstActivity.class).setup();
            waitFor(() -> asked.get() > 0);
            // Half a second after the first request leaves time for a repeated fetch to show up.
            Thread.sleep(500);
            assertEquals(1, asked.get());
        } finally {
            System.setProperty("feed.base.url", base);
            empty.stop(0);
        }
    }

    @Test
    public void adSlotShowsAdOnlineAndBannerOffline() throws Exception {
        FirstActivity home = home();
        TextView headline = home.adSizeLayout.findViewById(R.id.appinstall_headline);
        assertEquals(new c3.d3_2().c(), headline.getText());
        assertEquals(View.VISIBLE, home.adSizeLayout.getVisibility());
        // Online, the ad fills its slot and the banner is not shown.
        assertNotEquals(View.VISIBLE, home.bannerLayout.getVisibility());
        offline();
        FirstActivity off = home();
        assertEquals(View.VISIBLE, off.bannerLayout.getVisibility());
        assertEquals(View.GONE, off.adSizeLayout.getVisibility());
        // Offline, the ad slot is hidden and left empty.
        assertEquals(0, off.adSizeLayout.getChildCount());
    }

    @Test
    public void firstRunNoticeSentOnceOnline() throws Exception {
        // The notice flag under key gm must read "0" while offline and "1" once the notice is
        // sent.
        SharedPreferences prf = app().getSharedPreferences(app().getPackageName(), 0);
        int before = FeedServer.notices;
        offline();
        home();
        assertEquals("0", prf.getString("gm", ""));
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home();
        waitFor(() -> FeedServer.notices > before);
        assertEquals("1", prf.getString("gm", ""));
        // The body is URL-encoded form data, so spaces in the app name become +.
        assertTrue(FeedServer.lastNotice, FeedServer.lastNotice.contains("app_name=Love+Photo+Frame"));
        home();
        Thread.sleep(300);
        // A third launch must not send again.
        assertEquals(before + 1, FeedServer.notices);
    }

    /** Clicks a home button, lets its animations run and returns the intent it started (or null). */
    static Intent click(FirstActivity home, int id) {
        while (next() != null) ;
        home.findViewById(id).performClick();
        // Two seconds of looper time lets the button's animation run before anything starts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return next();
    }

    @Test
    public void startOpensFrameChooserAfterBounce() throws Exception {
        // Granted storage permissions let start go straight to the frame chooser.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent i = click(home(), R.id.ivStart);
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void rateOpensStoreOrToastsWithoutStore() throws Exception {
        FirstActivity home = home();
        Intent i = click(home, R.id.ivRate);
        assertEquals("market://details?id=" + app().getPackageName(), i.getDataString());
        // With checkActivities on, starting an intent nothing resolves fails, so the market link
        // falls back to the toast.
        shadowOf(app()).checkActivities(true);
        assertNull(click(home, R.id.ivRate));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsLinkAndBanner() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The banner goes into the media store (no media provider here: the store's stream is given).
        Uri img = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(app().getContentResolver()).registerOutputStream(img, new ByteArrayOutputStream());
        Intent i = click(home(), R.id.ivShare);
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app().getPackageName()));
        assertEquals(img, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void privacyOpensPageOnlineOrToastsOffline() throws Exception {
        Intent i = click(home(), R.id.ivPrivacy);
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        // A link no installed app takes is kept from the page and changes nothing.
        WebActivity page = (WebActivity) open(i);
        shadowOf(app()).checkActivities(true);
        // True means the page view does not load the mailto link itself.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "mailto:a@example.com"));
        // The page must stay open after the link is refused.
        assertFalse(page.isFinishing());
        offline();
        assertNull(click(home(), R.id.ivPrivacy));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensFeedLinkOnlineOrToastsOffline() throws Exception {
        FirstActivity home = home();
        waitFor(() -> home.moreAppsGrid.getChildCount() > 0);
        // The more link comes from the feed, so the test waits for the grid first.
        assertEquals("http://localhost/apps/all", click(home, R.id.ivMore).getDataString());
        offline();
        assertNull(click(home, R.id.ivMore));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensExitScreenWhoseChoicesWork() throws Exception {
        home().onBackPressed();
        Intent i = next();
        // The same exit intent is opened twice so that each choice is tried on a fresh screen.
        Activity stay = open(i);
        stay.findViewById(R.id.btnExitNo).performClick();
        assertTrue(stay.isFinishing());
        Activity leave = open(i);
        leave.findViewById(R.id.btnExitYes).performClick();
        assertTrue(leave.isFinishing());
    }
}
