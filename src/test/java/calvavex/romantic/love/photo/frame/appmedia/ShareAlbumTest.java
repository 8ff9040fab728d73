/*
 * Drives the save-and-share path and the album screens under Robolectric. shareAfterEditorSave
 * saves from the single editor and returns the share screen that the save starts. album writes
 * three small JPEGs into a folder on external storage and opens the album list over them. Shared
 * files go out as FileProvider content URIs, so the provider's static root cache is cleared before
 * each test, because the storage directory differs between tests. The tests check started intents,
 * the latest toast or dialog, and the files on disk.
 */
package calvavex.romantic.love.photo.frame.appmedia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.*;
import calvavex.romantic.love.photo.frame.appmedia.appdata.mytouch.TouchImageView;
import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.SplashActivity;
import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class ShareAlbumTest {
    /**
     * Folder that album() writes its JPEGs into; the album screen is expected to list the JPEGs
     * found there.
     */
    final File dir = new File(Environment.getExternalStorageDirectory(), "Love Photo Frame");

    @Before
    public void freshProviderRoots() {
        // FileProvider caches its roots statically, but each test has a new storage directory.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Saves from the single editor and returns the share screen it opens. */
    ShareActivity shareAfterEditorSave() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppState.frameType = 1;
        // The single editor's photo comes from this static field; a blank 300x300 bitmap is enough
        // for a save.
        SampleCropActivity.croppedBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        SingleFrameActivity editor = Robolectric.buildActivity(SingleFrameActivity.class).setup().get();
        editor.findViewById(R.id.btnDone).performClick();
        // Three seconds of looper time let the save's posted work finish before the started
        // activity is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(editor).getNextStartedActivity();
        // The save must lead straight to ShareActivity, and the same intent then builds that
        // screen with whatever extras it carries.
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ShareActivity.class, next).setup().get();
    }

    /**
     * Pops the next started intent, so each call consumes one; it returns null when nothing more
     * was started, and the no-image check below relies on that.
     */
    Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** A saved JPEG named for its save time, as the editors name them. */
    void jpeg(String name) throws Exception {
        // mkdirs creates the folder on first use and does nothing once the folder exists.
        dir.mkdirs();
        File f = new File(dir, name + ".jpeg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    RecyclerView album() throws Exception {
        // The names are written in increasing time order, and the tests below expect the
        // last-written name at row 0.
        jpeg("20240101_100000");
        jpeg("20240101_110000");
        jpeg("20240101_120000");
        MyAlbumActivity a = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        // Lets the adapter bind and the RecyclerView lay out its rows before any child is read.
        ShadowLooper.idleMainLooper();
        return a.findViewById(R.id.rvAlbum);
    }

    @Test
    public void shareScreenShowsSavedImageAndSendsIt() throws Exception {
        ShareActivity share = shareAfterEditorSave();
        String path = AppState.savedImagePath;
        // The editor's save recorded savedImagePath, and the file is really on disk.
        assertTrue(new File(path).exists());
        assertNotNull(((ImageView) share.findViewById(R.id.main_share_image)).getDrawable());
        // The label is the path after a fixed prefix, with no space after the colon.
        assertEquals("Location :" + path, ((TextView) share.findViewById(R.id.txt_location)).getText().toString());

        share.findViewById(R.id.ivMore).performClick();
        // The more button wraps the send in a system chooser.
        assertEquals(Intent.ACTION_CHOOSER, next(share).getAction());

        // Only WhatsApp is installed: Facebook toasts, WhatsApp gets the send.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes starting an intent that no registered activity matches throw
        // ActivityNotFoundException, which is how the unregistered app's button ends in a toast.
        ComponentName wa = new ComponentName("com.whatsapp", "com.whatsapp.Send");
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(wa);
        // An implicit image send resolves to this component only if its filter has ACTION_SEND,
        // the default category and an image type.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(wa, filter);
        share.findViewById(R.id.ivFacebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.ivWhatsapp).performClick();
        Intent send = next(share);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send targets the registered app by package name, not by component.
        assertEquals("com.whatsapp", send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a FileProvider content URI, not as a file URI, and the URI keeps
        // the saved file's name at the end of its path.
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith(new File(path).getName()));

        share.findViewById(R.id.main_share_image).performClick();
        // Tapping the preview opens a dialog holding a zoomable image view.
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertNotNull(((TouchImageView) full.findViewById(R.id.iv_image)).getDrawable());

        share.findViewById(R.id.icAlbum).performClick();
        assertEquals(MyAlbumActivity.class.getName(), next(share).getComponent().getClassName());
        share.findViewById(R.id.icHome).performClick();
        assertEquals(MainActivity.class.getName(), next(share).getComponent().getClassName());

        // Opened with no saved image for its frame type, the share buttons send nothing.
        AppState.frameType = 0;
        // Built with no intent; next() returning null after each button shows that nothing was
        // started.
        ShareActivity none = Robolectric.buildActivity(ShareActivity.class).setup().get();
        for (int id : new int[] {R.id.ivFacebook, R.id.ivInsta, R.id.ivWhatsapp, R.id.ivMore}) {
            none.findViewById(id).performClick();
            assertNull(next(none));
        }
    }

    @Test
    public void rateDialogToastsBelowFourAndOpensStoreFromFour() {
        ShareActivity share = shareAfterEditorSave();
        // Looper time lets the rating dialog appear before it is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Dialog rate = ShadowDialog.getLatestDialog();
        SimpleRatingBar bar = rate.findViewById(R.id.rate_bar);
        // setRating fires the bar's listener straight away; three stars shows a toast, keeps the
        // dialog open and starts nothing.
        bar.setRating(3);
        assertEquals("Give 4 or More star for publish the review", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        assertNull(next(share));
        bar.setRating(4);
        // From four stars, the store page for the app's own package opens and the dialog closes.
        assertEquals("market://details?id=" + share.getPackageName(), next(share).getData().toString());
        assertFalse(rate.isShowing());
    }

    @Test
    public void albumListsSavedImagesAndSharesOne() throws Exception {
        RecyclerView list = album();
        assertEquals(3, list.getAdapter().getItemCount());
        // All three rows are laid out as children, not just counted by the adapter.
        assertEquals(3, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.ivShare).performClick();
        Intent chooser = next((Activity) list.getContext());
        // The album's share puts an ACTION_SEND inside a chooser, so the real send is read from
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString().startsWith("content://"));
        // Row 0 shares the last-written file, so the list is ordered newest first.
        assertTrue(uri.getPath().endsWith("20240101_120000.jpeg"));
    }

    @Test
    public void deleteAsksAndOnlyYesRemovesTheFile() throws Exception {
        RecyclerView list = album();
        File first = new File(dir, "20240101_120000.jpeg");
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // No closes the dialog and leaves both the file and the list untouched.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertTrue(first.exists());
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Yes deletes the file, and the adapter drops that row, going from 3 to 2.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(first.exists());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingSecondImageOpensViewerThereAndSwipes() throws Exception {
        RecyclerView list = album();
        // Opens the middle image; the viewer should start at the same position, 1.
        list.getChildAt(1).findViewById(R.id.thumbnail).performClick();
        Intent open = next((Activity) list.getContext());
        FullScreenViewActivity viewer = Robolectric.buildActivity(FullScreenViewActivity.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.beginFakeDrag();
        // A left drag of 60% of the pager's width is far enough for the pager to settle on the
        // next page, moving from 1 to 2.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());
        // All three page views must hold a loaded drawable, so every page is still attached after
        // the swipe.
        for (int i = 0; i < 3; i++) {
            assertNotNull(((ImageView) pager.getChildAt(i).findViewById(R.id.iv_image)).getDrawable());
        }
    }
}
