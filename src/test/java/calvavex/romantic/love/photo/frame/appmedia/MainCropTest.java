/*
 * Drives the main menu, the crop screen and the two frame editors under Robolectric with native
 * graphics, checking which screen each button opens and which bitmap reaches it. setUp writes a
 * two-colour JPEG to a temporary folder, so a test can tell crop position and rotation from where
 * the red pixels sit. Each test builds a screen, then uses settle to pump the main looper until a
 * condition holds, then reads the image through shown or getCroppedBitmap. Screens pass the photo
 * through static fields on AppState and SampleCropActivity, which singleSquare and the double-mode
 * test set directly.
 */
package calvavex.romantic.love.photo.frame.appmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.DoubleFrameActivity;
import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.MainActivity;
import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.SampleCropActivity;
import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.SingleFrameActivity;
import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.SplashActivity;
import f2.i_2;
import state.AppState;

/** Frame choice and gallery pick, and the crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainCropTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The JPEG written by setUp; the rule gives each test a new folder, so each test gets a fresh
     * file.
     */
    File photo;

    /** A 500x300 JPEG: red left half, blue right half. */
    @Before
    public void setUp() throws Exception {
        SplashActivity.interstitialAd = new i_2(null);
        Bitmap b = Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // Columns 0 to 249 are red and the rest stay blue, so the left half of the 500-pixel width
        // can be told from the right half.
        for (int x = 0; x < 250; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, Color.RED);
        photo = tmp.newFile("p.jpg");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            // JPEG is lossy, which is why red() compares against thresholds rather than against
            // exact Color.RED.
            b.compress(Bitmap.CompressFormat.JPEG, 95, o);
        }
    }

    /**
     * Loose red test that tolerates compression noise: a decoded (250, 5, 10) passes, while pure
     * blue (0, 0, 255) fails.
     */
    static boolean red(int p) {
        return Color.red(p) > 200 && Color.blue(p) < 60;
    }

    /** Runs the main looper (Glide, animations) until done, bounded. */
    static void settle(BooleanSupplier done) throws Exception {
        // At most 100 rounds, each with 100 ms of looper time and 20 ms of real sleep, so a
        // condition that never holds stops after about 2 s of sleeping; settle then returns
        // quietly and the assertions that follow fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The real sleep gives work on other threads time to post its result, which idling the
            // main looper alone does not do.
            Thread.sleep(20);
        }
    }

    static Bitmap shown(ImageView v) {
        // A drawable that is not a BitmapDrawable makes the cast throw, and a view with no
        // drawable throws NullPointerException.
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    static SampleCropActivity crop(Intent i) throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // crop view exists before settle waits for its bitmap.
        SampleCropActivity a = Robolectric.buildActivity(SampleCropActivity.class, i).setup().get();
        settle(() -> a.cropView.getImageBitmap() != null);
        return a;
    }

    /** Crop screen on the photo in single mode, 1:1 chosen. */
    SampleCropActivity singleSquare() throws Exception {
        AppState.frameType = 1;
        AppState.photoSlot = 0;
        // The intent below is empty, so here the crop screen gets its image from this static
        // field.
        AppState.selectedPhoto = BitmapFactory.decodeFile(photo.getPath());
        SampleCropActivity a = crop(new Intent());
        // Choosing 1:1 makes every test that starts here crop a square.
        a.findViewById(R.id.lll_1_1).performClick();
        return a;
    }

    @Test
    public void singlePicksPhotoIntoCropDoubleOpensDoubleEditor() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity s = shadowOf(main);
        main.findViewById(R.id.btnSingleFrame).performClick();
        Intent pick = s.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the gallery pick with the file URI; the crop screen that MainActivity then
        // starts is read with getNextStartedActivity.
        s.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Bitmap b = crop(s.getNextStartedActivity()).cropView.getImageBitmap();
        // The loaded image keeps the photo's 500:300 shape, about 1.667, within 0.02.
        assertEquals(5 / 3f, b.getWidth() / (float) b.getHeight(), 0.02);
        // A pixel a quarter across and halfway down lies in the red half, so the image is neither
        // mirrored nor rotated.
        assertTrue(red(b.getPixel(b.getWidth() / 4, b.getHeight() / 2)));

        main.findViewById(R.id.btnDoubleFrame).performClick();
        Intent next = s.getNextStartedActivity();
        assertEquals(2, AppState.frameType);
        assertTrue(Robolectric.buildActivity(DoubleFrameActivity.class, next).setup().get() instanceof DoubleFrameActivity);
    }

    @Test
    public void eachRatioCropsLargestCentredRegionAfterRotation() throws Exception {
        SampleCropActivity a = singleSquare();
        Bitmap img = a.cropView.getImageBitmap();
        int w = img.getWidth(), h = img.getHeight();
        // Each row holds a button id and the expected width:height; 0:0 marks free and original,
        // which keep the whole image.
        int[][] ratios = {{R.id.lll_free, 0, 0}, {R.id.lll_Original, 0, 0}, {R.id.lll_1_1, 1, 1},
                {R.id.lll_3_4, 3, 4}, {R.id.lll_4_3, 4, 3}, {R.id.lll_4_6, 4, 6}, {R.id.lll_6_4, 6, 4},
                {R.id.lll_9_16, 9, 16}, {R.id.lll_16_9, 16, 9}};
        for (int[] r : ratios) {
            a.findViewById(r[0]).performClick();
            Bitmap c = a.cropView.getCroppedBitmap();
            if (r[1] == 0) {
                assertEquals(w + "x" + h, c.getWidth() + "x" + c.getHeight());
            } else {
                // Width must equal height times the ratio, within one pixel. For 16:9 on a 500x300
                // image, a crop 300 high would need about 533 wide, which does not fit, so the
                // crop is 500 by about 281.
                assertEquals(c.getHeight() * r[1] / (double) r[2], c.getWidth(), 1);
                // The region is the largest possible, so one side reaches the image's full width
                // or height.
                assertTrue(c.getWidth() == w || c.getHeight() == h);
            }
        }
        // Turned right, the photo's red left half is on top.
        a.findViewById(R.id.buttonRotateRight).performClick();
        // After turning right the image is h wide and w high, so the largest square is h by h.
        a.findViewById(R.id.lll_1_1).performClick();
        Bitmap sq = a.cropView.getCroppedBitmap();
        assertEquals(h + "x" + h, sq.getWidth() + "x" + sq.getHeight());
        // The square is centred. With h = 300 it spans rows 100 to 400 of the 500-row image, so
        // its row 75 is row 175 (red top half) and its row 225 is row 325 (blue bottom half).
        assertTrue(red(sq.getPixel(h / 2, h / 4)));
        assertFalse(red(sq.getPixel(h / 2, h * 3 / 4)));

        a.findViewById(R.id.ivback).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void doneInSingleModeOpensSingleEditorWithCrop() throws Exception {
        SampleCropActivity a = singleSquare();
        a.findViewById(R.id.ivdone).performClick();
        // The next started activity is read only once the crop screen is finishing, because done
        // may complete after posted work.
        settle(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        SingleFrameActivity single = Robolectric.buildActivity(SingleFrameActivity.class, next).setup().get();
        Bitmap p = shown(single.photoImg);
        // The editor must show the very instance stored in croppedBitmap, not just a bitmap with
        // the same pixels.
        assertSame(SampleCropActivity.croppedBitmap, p);
        assertEquals(p.getWidth(), p.getHeight());
    }

    @Test
    public void doneInDoubleModeReturnsCropAsPhoto1() throws Exception {
        AppState.frameType = 2;
        // Sets double mode before the editor is built, as the main menu's double button does.
        DoubleFrameActivity d = Robolectric.setupActivity(DoubleFrameActivity.class);
        ShadowActivity s = shadowOf(d);
        Uri u = Uri.fromFile(photo);
        // The gallery's row: the double editor reads the file path from its DATA column.
        shadowOf(d.getContentResolver()).setCursor(u, new BaseCursor() {
            // The cursor reports a row that is always present, maps any column name to index 0 and
            // returns the JPEG's path for every column.
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String c) { return 0; }
            public String getString(int i) { return photo.getPath(); }
            public void close() { }
        });
        d.photo1Button.performClick();
        // The pick request can appear only after posted work, so the looper is pumped until it
        // does.
        settle(() -> s.peekNextStartedActivityForResult() != null);
        // Answers the pick with the photo's URI; the editor resolves it through the cursor above
        // and starts the crop screen for a result.
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(u));
        Intent ci = s.getNextStartedActivityForResult().intent;
        SampleCropActivity a = crop(ci);
        a.findViewById(R.id.lll_1_1).performClick();
        a.findViewById(R.id.ivdone).performClick();
        settle(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The two activities were built separately, so the test delivers RESULT_OK with no data
        // itself; the crop reaches the editor through AppState.firstPhoto, not through the result
        // intent.
        s.receiveResult(ci, Activity.RESULT_OK, null);
        Bitmap p = shown(d.photo1View);
        // The view holds the exact bitmap in AppState.firstPhoto, and the 1:1 choice makes it
        // square.
        assertSame(AppState.firstPhoto, p);
        assertEquals(p.getWidth(), p.getHeight());
    }
}
