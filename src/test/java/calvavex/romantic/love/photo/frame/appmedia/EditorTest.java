/*
 * Robolectric end-to-end tests of the photo editors, run with native graphics so that pixels are
 * real. Each test drives activities by clicking views, hands activity results across by hand, and
 * checks view properties, pixels and the saved JPEG. Setup launches the splash, lets its timer run
 * out and puts one blue PNG in the media store; pickAndCrop later returns that PNG as the gallery
 * choice. Helpers idle the main looper after clicks because the screens finish their work in
 * posted and delayed callbacks.
 */
package calvavex.romantic.love.photo.frame.appmedia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.*;
import calvavex.romantic.love.photo.frame.appmedia.appdata.sticker.StickerView;
import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.SplashActivity;
import loader.FilterLoader;
import state.AppState;
import stickers.DrawableSticker;
import stickers.Sticker;
import stickers.TextSticker;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Opaque colour of the test photo; a sampled pixel still equal to it means no filter changed
     * that spot.
     */
    static final int BLUE = 0xFF3C78B4;
    Uri photo;

    /**
     * A fresh 40x30 bitmap on each call, so (5, 5) lies inside it and a filter run on one copy
     * leaves the others as reference.
     */
    static Bitmap blue() {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(BLUE);
        return b;
    }

    /** The app was launched (its ad has loaded) and the gallery holds one blue photo. */
    @Before
    public void launchWithGalleryPhoto() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Six seconds of looper time lets the splash start its next screen. That intent is then
        // consumed, so the first intent a test reads is its own.
        idle(6000);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
        // insert returns the new row's uri, which is kept in photo; the PNG written to that row's
        // stream is what a later read of the uri decodes.
        photo = r.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        try (OutputStream o = r.openOutputStream(photo)) {
            blue().compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    static void idle(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static <T extends Activity> T open(Activity from, Class<T> c) {
        // Consumes the caller's next started intent and checks that it targets c. It then builds c
        // with that same intent, so any extras reach the new screen.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void returnTo(Activity caller, Activity done) {
        // Delivers done's result code and data to caller, as if done had been started for a result
        // with its own intent.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Picks the photo in the gallery the screen opened, and crops it as it comes (whole image). */
    SampleCropActivity pickAndCrop(Activity a) throws Exception {
        // Answers the gallery intent the screen started with RESULT_OK and the photo uri, which
        // makes the screen start the crop screen.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        SampleCropActivity crop = open(a, SampleCropActivity.class);
        // Polls up to 100 times, about 2 s of real sleep, until the photo has loaded. Each idle
        // runs work posted back to the main thread, and the sleep gives the loading thread time.
        for (int i = 0; i < 100 && crop.cropView.getDrawable() == null; i++) {
            idle(10);
            Thread.sleep(20);
        }
        // Pressing done on the untouched crop window keeps the whole image; the idle that follows
        // lets the crop screen start its next screen.
        crop.findViewById(R.id.ivdone).performClick();
        idle(1000);
        return crop;
    }

    static View row(Activity ed, int list, int position) {
        idle(10);
        // Idles first so the recycler lays out its rows; only a row that is on screen has a view
        // holder here.
        return ((RecyclerView) ed.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(Activity ed, int list, int position) {
        row(ed, list, position).performClick();
        // The looper time covers work the row click posts or delays, so the caller's assertions
        // see its result.
        idle(1100);
    }

    static int pixel(ImageView v) {
        // The cast requires the view's drawable to be a BitmapDrawable; (5, 5) is inside the 40x30
        // photo.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /**
     * Flip, then opacity through the seek bar, then an effect row: each editor applies these to
     * the photo it treats as current.
     */
    static void edit(Activity ed, int opacity, int effect) {
        ed.findViewById(R.id.btnFlip).performClick();
        ed.findViewById(R.id.btnOpacity).performClick();
        ((SeekBar) ed.findViewById(R.id.seekOpacity)).setProgress(opacity);
        ed.findViewById(R.id.btnEffect).performClick();
        tap(ed, R.id.effctlistview, effect);
    }

    static void assertPhoto(ImageView v, float rotation, int alpha, boolean filtered) {
        // A flip shows as a 180 rotation about Y, opacity as image alpha on a 0..255 scale, and a
        // filter as the sampled pixel differing from BLUE.
        assertEquals(rotation, v.getRotationY(), 0);
        assertEquals(alpha, v.getImageAlpha());
        assertEquals(filtered, pixel(v) != BLUE);
    }

    /** Third frame, a sticker, a text; done saves a JPEG showing the photo and shares its path. */
    static void frameStickerTextDone(Activity ed, int frame) {
        ed.findViewById(R.id.btnFrame).performClick();
        // Position 2 is the third frame row; its resource id is read back from the drawable that
        // Robolectric recorded.
        tap(ed, R.id.framelistview, 2);
        assertEquals(frame, shadowOf(((ImageView) ed.findViewById(R.id.frmimg)).getDrawable()).getCreatedFromResId());
        ed.findViewById(R.id.btnSticker).performClick();
        ((GridView) ed.findViewById(R.id.gridStickerList)).performItemClick(null, 3, 3);
        ed.findViewById(R.id.btnText).performClick();
        TextLandScapeActivity text = open(ed, TextLandScapeActivity.class);
        ((EditText) text.findViewById(R.id.edt_text)).setText("Love");
        text.findViewById(R.id.ivdone).performClick();
        // The text sticker is added only when the text screen's result is handed back to the
        // editor.
        returnTo(ed, text);
        List<Sticker> s = ((StickerView) ed.findViewById(R.id.sticker_view)).stickers;
        // The drawable sticker is first because it was added before the text.
        assertTrue(s.size() == 2 && s.get(0) instanceof DrawableSticker && s.get(1) instanceof TextSticker);

        ed.findViewById(R.id.btnDone).performClick();
        // Saving happens before the share screen starts, and the idle lets both finish.
        idle(1000);
        ShareActivity share = open(ed, ShareActivity.class);
        File f = new File(AppState.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Love Photo Frame"), f.getParentFile());
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(f.getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        // A point a fifth of the way in from the top-left must still be mostly blue. Requiring
        // blue above red by more than 30 allows for JPEG loss and blending.
        int p = saved.getPixel(saved.getWidth() / 5, saved.getHeight() / 5);
        assertTrue(Color.blue(p) > Color.red(p) + 30);
        // The share screen shows the saved path at the end of its location text.
        assertTrue(((TextView) share.findViewById(R.id.txt_location)).getText().toString().endsWith(f.getPath()));
    }

    @Test
    public void singleEditor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The single-frame button opens the gallery, and the crop screen then starts the single
        // editor.
        main.findViewById(R.id.btnSingleFrame).performClick();
        SingleFrameActivity ed = open(pickAndCrop(main), SingleFrameActivity.class);
        // Flip, alpha 128 of 255, and effect row 1.
        edit(ed, 128, 1);
        assertPhoto(ed.photoImg, 180, 128, true);
        // Row 0 takes the filter off but keeps the flip and the alpha.
        tap(ed, R.id.effctlistview, 0);
        assertPhoto(ed.photoImg, 180, 128, false);
        frameStickerTextDone(ed, R.drawable.f_single_2);
    }

    @Test
    public void doubleEditorFollowsTheRadioChoice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnDoubleFrame).performClick();
        // The double editor opens straight away; its photos are picked from inside it.
        DoubleFrameActivity ed = open(main, DoubleFrameActivity.class);
        // A filter picked before any photo leaves the empty slot as it is.
        AppState.firstPhoto = AppState.secondPhoto = null;
        ed.findViewById(R.id.btnEffect).performClick();
        tap(ed, R.id.effctlistview, 1);
        assertNull(ed.photo1View.getDrawable());
        // A hidden progress bar shows that the filter step ended even with no photo.
        assertEquals(View.GONE, ed.progressBar.getVisibility());
        for (ImageView button : new ImageView[]{ed.photo1Button, ed.photo2Button}) {
            // Each photo button opens the gallery, and the crop result is handed back to the
            // editor.
            button.performClick();
            idle(1000);
            returnTo(ed, pickAndCrop(ed));
        }
        // Until a radio button is chosen, photo 1, the one taking touch, takes the edits.
        edit(ed, 128, 1);
        assertPhoto(ed.photo1View, 180, 128, true);
        assertPhoto(ed.photo2View, 0, 255, false);
        // Choosing the second radio button sends later edits to photo 2, while photo 1 keeps its
        // earlier flip, alpha and filter.
        ed.genderGroup.getChildAt(1).performClick();
        edit(ed, 50, 2);
        assertPhoto(ed.photo1View, 180, 128, true);
        assertPhoto(ed.photo2View, 180, 50, true);
        frameStickerTextDone(ed, R.drawable.d_frames_3);
    }

    /** In both editors: when the folder can't be written, done tells so and stays on the editor. */
    @Test
    public void doneWithUnwritableFolderStays() throws Exception {
        // Gives the directly built editors a photo without the gallery and crop steps.
        SampleCropActivity.croppedBitmap = blue();
        // A plain file at the output folder's path means the folder cannot be created, so saving
        // fails; the assertion checks that the file was newly made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Love Photo Frame").createNewFile());
        for (Class<? extends Activity> c : List.of(SingleFrameActivity.class, DoubleFrameActivity.class)) {
            Activity ed = Robolectric.buildActivity(c).setup().get();
            ed.findViewById(R.id.btnDone).performClick();
            idle(1000);
            // No share screen may be started after a failed save.
            assertNull(shadowOf(ed).getNextStartedActivity());
            assertFalse(ed.isFinishing());
            assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Filters never stack: each starts from the cropped photo. The highlight follows the tap. */
    @Test
    public void effectsStartFromTheOriginalPhoto() {
        // Built directly with the static cropped photo, so every filter has the same source.
        SampleCropActivity.croppedBitmap = blue();
        SingleFrameActivity ed = Robolectric.buildActivity(SingleFrameActivity.class).setup().get();
        ed.btnEffect.performClick();
        tap(ed, R.id.effctlistview, 1);
        tap(ed, R.id.effctlistview, 2);
        // The expected pixel is the list's index-1 filter applied to a fresh blue bitmap, so a
        // result stacked on the earlier tap would differ.
        assertEquals(FilterLoader.load(ed).get(1).apply(blue()).getPixel(5, 5), pixel(ed.photoImg));
        assertFalse(row(ed, R.id.effctlistview, 1).findViewById(R.id.img_bg_view).isSelected());
        assertTrue(row(ed, R.id.effctlistview, 2).findViewById(R.id.img_bg_view).isSelected());
    }

    /** Whether the grey selection border shows at the top-left corner of the sticker's bounds. */
    static boolean border(Bitmap b, RectF r) {
        // Samples exactly at the corner, truncated to ints. Each channel within 30 of 0x88 counts
        // as the grey border, which allows for anti-aliasing.
        int p = b.getPixel((int) r.left, (int) r.top);
        return Math.abs(Color.red(p) - 0x88) < 30 && Math.abs(Color.green(p) - 0x88) < 30 && Math.abs(Color.blue(p) - 0x88) < 30;
    }

    static Bitmap render(View v) {
        // Draws the view at its laid-out size, so coordinates match the sticker bounds.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** In both editors: the tab toggles the panel, close closes it, a grid tap adds that sticker and closes.
     * A tapped sticker shows its border until another tab or done; the saved image has none. */
    @Test
    public void stickerPanel() {
        SampleCropActivity.croppedBitmap = blue();
        for (Class<? extends Activity> c : List.of(SingleFrameActivity.class, DoubleFrameActivity.class)) {
            Activity ed = Robolectric.buildActivity(c).setup().get();
            View tab = ed.findViewById(R.id.btnSticker), panel = ed.findViewById(R.id.lyt_stickerview);
            GridView grid = ed.findViewById(R.id.gridStickerList);
            tab.performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());
            tab.performClick();
            assertEquals(View.GONE, panel.getVisibility());
            tab.performClick();
            ed.findViewById(R.id.ic_close_sticker).performClick();
            assertEquals(View.GONE, panel.getVisibility());
            tab.performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());
            // Item 4 is compared with the created resource id below, so the grid adapter's items
            // are resource ids.
            grid.performItemClick(null, 4, 4);
            assertEquals(View.GONE, panel.getVisibility());
            List<Sticker> s = ((StickerView) ed.findViewById(R.id.sticker_view)).stickers;
            assertEquals(grid.getAdapter().getItem(4), shadowOf(((DrawableSticker) s.get(0)).drawable).getCreatedFromResId());
            StickerView sv = ed.findViewById(R.id.sticker_view);
            // r is taken once and reused for every later check, and the drag's last two arguments
            // are zero.
            RectF r = s.get(0).getBounds();
            StickerTouchTest.drag(sv, r.centerX(), r.centerY(), 0, 0);
            assertTrue(border(render(sv), r));
            // Opening another tab must take the border off the same corner.
            ed.findViewById(R.id.btnFrame).performClick();
            assertFalse(border(render(sv), r));
            StickerTouchTest.drag(sv, r.centerX(), r.centerY(), 0, 0);
            assertTrue(border(render(sv), r));
            ed.findViewById(R.id.btnDone).performClick();
            idle(1000);
            // The same r is checked on the decoded saved image, which must show no border there.
            assertFalse(border(BitmapFactory.decodeFile(AppState.savedImagePath), r));
        }
    }
}
