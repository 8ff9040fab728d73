package calvavex.romantic.love.photo.frame.appmedia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.FirstActivity;
import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.SplashActivity;
import feed.FeedServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @BeforeClass
    public static void startFeed() throws Exception {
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
        return (Activity) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    /** Idles the main looper until the condition holds (5 s at most). */
    static void waitFor(BooleanSupplier ok) throws Exception {
        for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Launches the app from the launcher as a user and returns the home screen. */
    static FirstActivity home() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        return (FirstActivity) open(next());
    }

    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static List<String> shownNames(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvMoreAppName)).getText().toString());
        return names;
    }

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(next());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent i = next();
        assertEquals(FirstActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        System.out.println("Reached: " + open(i).getClass().getSimpleName());
    }

    @Test
    public void feedFillsGridAndIsCached() throws Exception {
        int before = FeedServer.feedRequests;
        FirstActivity home = home();
        waitFor(() -> home.moreAppsGrid.getChildCount() > 0);
        assertEquals(before + 1, FeedServer.feedRequests);
        assertEquals(Arrays.asList("Heart Collage", "Sunset Sketch", "Pocket Stickers"), shownNames(home.moreAppsGrid));
        assertTrue(PreferenceHelper.getInstance(app()).getString("splash1_json").contains("Pocket Stickers"));
    }
}
