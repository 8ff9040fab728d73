/*
 * Runs a single-photo frame editor. The photo comes from SampleCropActivity.croppedBitmap in
 * bindViews and sits under a frame overlay that the user can swap; the user can mirror the photo,
 * change its alpha, apply filters and add image or text stickers. onCreate fills the frame and
 * sticker resource lists and wires the adapters and the StickerView, and onClick switches the
 * bottom panels while keeping selectSticker and the tab colors in step. Frame and filter choices
 * come back through onFrameSelected and applyFilter, and text stickers are built in
 * onActivityResult from values the text screen leaves in AppState. Done draws mainFrame into a
 * JPEG, and the share screen opens only after the write succeeds.
 */
package calvavex.romantic.love.photo.frame.appmedia.appdata.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.frame.ui.FilterAdapter;
import app.frame.ui.FrameAdapter;
import app.frame.ui.StickerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import callback.EffectSelectListener;
import callback.FilterSelectListener;

import effect.EffectItem;
import effect.EffectRepository;
import filter.ImageFilter;
import listener.StickerCloseListener;
import listener.StickerItemClickListener;
import frame.FrameItem;
import loader.FilterLoader;
import touch.PhotoTouchListener;
import stickers.DrawableSticker;
import stickers.Sticker;
import stickers.TextSticker;
import state.AppState;
import util.AppUtils;

import calvavex.romantic.love.photo.frame.appmedia.R;
import calvavex.romantic.love.photo.frame.appmedia.appdata.sticker.StickerView;
import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.SplashActivity;

/**
 * The activity passes itself to FrameAdapter, FilterAdapter and the sticker-panel listeners, so it
 * is the callback target for frame, filter and sticker-grid events. Because its view fields are
 * public, that state can be read from outside this class.
 */
public class SingleFrameActivity extends AppCompatActivity implements View.OnClickListener, EffectSelectListener, FilterSelectListener {
    public StickerAdapter adapter;
    public int stickerIndex;
    public StickerView stickerView;
    public FrameAdapter frameAdapter;
    public RecyclerView frameList;
    public List<FrameItem> frameItems;
    public FrameLayout mainFrame, lytBottom;
    public ImageView frmImage, photoImg, closeImg;
    public LinearLayout btnFlip, btnFrame, btnEffect, btnSticker, btnText, btnDone, btnOpacity;
    /**
     * Static, so the last capture outlives this activity instance. saveImage sets it before
     * writing the file, so it holds the capture even when the write fails.
     */
    public static Bitmap capturedBitmap;
    /**
     * Drawable resource ids in grid order. The list is handed to StickerAdapter, so positions in
     * the grid index this list.
     */
    public ArrayList<Integer> stickerList = new ArrayList<>();
    public FilterAdapter effectAdapter;
    public RecyclerView effectList;
    public List<EffectItem> effectItems;
    /**
     * The unfiltered photo. applyFilter filters a fresh copy each time, so filters never stack,
     * and position 0 shows this bitmap again.
     */
    public Bitmap sourceBitmap;

    public Animation jump;
    public LinearLayout lytOpacity;
    public SeekBar seekOpacity;
    /**
     * Alpha for photoImg on the 0..255 scale. The start value of 80 is only where the seek bar
     * begins; it is about 31% opacity (80 / 255).
     */
    public int opacity = 80;
    public ProgressBar bar;
    /**
     * True only while the sticker grid is open. btnSticker reads it to toggle the grid, and every
     * other tab sets it back to false.
     */
    public Boolean selectSticker = false;
    /**
     * True when photoImg has rotationY 0 or 360, false after a flip to 180.
     */
    public boolean unmirrored = true;
    public FrameLayout lyt_stickerview;
    public ImageView iv_frame, iv_effect, iv_addtext, iv_sticker;
    public TextView tv_frame, tv_effect, tv_sticker, tv_addtext;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView, so the first layout is already drawn
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_singleframe);
        // The native library is loaded here, before the effect tab can build or apply any
        // ImageFilter.
        System.loadLibrary("NativeImageProcessor");

        // One animation instance serves every Done click; its listener is replaced on each click.
        jump = AnimationUtils.loadAnimation(SingleFrameActivity.this, R.anim.jump);

        // Must run before the code below, which uses frameList and frmImage, and before
        // sourceBitmap is needed by applyFilter.
        bindViews();

        frameItems = new ArrayList<>();
        frameItems.clear();

        // The order here is the adapter order. onFrameSelected(position) indexes this list, and entry
        // 0 is shown first.
        AppUtils.addFrameItem(R.drawable.f_single_01, frameItems);
        AppUtils.addFrameItem(R.drawable.f_single_1, frameItems);
        AppUtils.addFrameItem(R.drawable.f_single_2, frameItems);
        AppUtils.addFrameItem(R.drawable.f_single_3, frameItems);
        AppUtils.addFrameItem(R.drawable.f_single_4, frameItems);
        AppUtils.addFrameItem(R.drawable.f_single_05, frameItems);
        AppUtils.addFrameItem(R.drawable.f_single_5, frameItems);
        AppUtils.addFrameItem(R.drawable.f_single_6, frameItems);
        AppUtils.addFrameItem(R.drawable.f_single_07, frameItems);
        AppUtils.addFrameItem(R.drawable.f_single_7, frameItems);
        AppUtils.addFrameItem(R.drawable.f_single_8, frameItems);
        AppUtils.addFrameItem(R.drawable.f_single_9, frameItems);
        AppUtils.addFrameItem(R.drawable.f_single_10, frameItems);
        AppUtils.addFrameItem(R.drawable.f_single_11, frameItems);

        frameList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        frameList.setItemAnimator(new DefaultItemAnimator());
        frameAdapter = new FrameAdapter(this, frameItems, this);
        frameList.setAdapter(frameAdapter);

        // Shows frame 0 at start. An empty list would throw here; the exception is logged and the
        // overlay keeps its layout image.
        try {
            frmImage.setImageResource(frameItems.get(0).imageResId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //===========StickerList============
        stickerList.add(R.drawable.love_1);
        stickerList.add(R.drawable.love_2);
        stickerList.add(R.drawable.love_3);
        stickerList.add(R.drawable.love_4);
        stickerList.add(R.drawable.love_5);
        stickerList.add(R.drawable.love_6);
        stickerList.add(R.drawable.love_7);
        stickerList.add(R.drawable.love_8);
        stickerList.add(R.drawable.love_9);
        stickerList.add(R.drawable.love_10);
        stickerList.add(R.drawable.love_11);
        stickerList.add(R.drawable.love_12);
        stickerList.add(R.drawable.love_13);
        stickerList.add(R.drawable.love_14);
        stickerList.add(R.drawable.love_15);
        stickerList.add(R.drawable.love_16);
        stickerList.add(R.drawable.love_17);
        stickerList.add(R.drawable.love_18);
        stickerList.add(R.drawable.love_19);
        stickerList.add(R.drawable.love_20);
        stickerList.add(R.drawable.favsticker22);
        stickerList.add(R.drawable.favsticker23);
        stickerList.add(R.drawable.favsticker24);
        stickerList.add(R.drawable.favsticker25);
        stickerList.add(R.drawable.favsticker26);
        stickerList.add(R.drawable.favsticker27);
        stickerList.add(R.drawable.favsticker28);
        stickerList.add(R.drawable.favsticker29);
        stickerList.add(R.drawable.favsticker30);
        stickerList.add(R.drawable.favsticker31);
        stickerList.add(R.drawable.favsticker32);
        stickerList.add(R.drawable.favsticker34);
        stickerList.add(R.drawable.favsticker36);
        stickerList.add(R.drawable.favsticker40);
        stickerList.add(R.drawable.favsticker42);
        stickerList.add(R.drawable.favsticker46);
        stickerList.add(R.drawable.favsticker47);
        stickerList.add(R.drawable.favsticker48);
        stickerList.add(R.drawable.favsticker49);
        stickerList.add(R.drawable.favsticker50);
        stickerList.add(R.drawable.favsticker51);
        stickerList.add(R.drawable.favsticker52);
        stickerList.add(R.drawable.favsticker53);
        stickerList.add(R.drawable.favsticker54);
        stickerList.add(R.drawable.favsticker55);
        stickerList.add(R.drawable.favsticker56);
        stickerList.add(R.drawable.favsticker57);
        stickerList.add(R.drawable.emoji_fannt5);
        stickerList.add(R.drawable.emoji_fannt6);
        stickerList.add(R.drawable.emoji_fannt11);
        stickerList.add(R.drawable.emoji_fannt58);
        stickerList.add(R.drawable.emoji_fannt60);
        stickerList.add(R.drawable.emoji_fannt77);
        stickerList.add(R.drawable.love1);
        stickerList.add(R.drawable.love2);
        stickerList.add(R.drawable.love3);
        stickerList.add(R.drawable.love4);
        stickerList.add(R.drawable.love5);
        stickerList.add(R.drawable.love6);
        stickerList.add(R.drawable.love7);
        stickerList.add(R.drawable.love8);
        stickerList.add(R.drawable.love9);
        stickerList.add(R.drawable.love10);
        stickerList.add(R.drawable.love11);
        stickerList.add(R.drawable.love12);
        stickerList.add(R.drawable.love13);
        stickerList.add(R.drawable.love14);
        stickerList.add(R.drawable.love15);
        stickerList.add(R.drawable.love16);
        stickerList.add(R.drawable.love17);
        stickerList.add(R.drawable.love18);
        stickerList.add(R.drawable.love19);
        stickerList.add(R.drawable.love20);
        stickerList.add(R.drawable.love21);
        stickerList.add(R.drawable.love22);
        stickerList.add(R.drawable.love23);
        stickerList.add(R.drawable.romantic_1);
        stickerList.add(R.drawable.romantic_2);
        stickerList.add(R.drawable.romantic_3);
        stickerList.add(R.drawable.romantic_4);
        stickerList.add(R.drawable.romantic_5);
        stickerList.add(R.drawable.romantic_6);
        stickerList.add(R.drawable.romantic_7);
        stickerList.add(R.drawable.romantic_8);
        stickerList.add(R.drawable.romantic_9);
        stickerList.add(R.drawable.romantic_10);
        stickerList.add(R.drawable.romantic_11);
        stickerList.add(R.drawable.romantic_12);
        stickerList.add(R.drawable.sd1);
        stickerList.add(R.drawable.sd2);
        stickerList.add(R.drawable.sd3);
        stickerList.add(R.drawable.sd4);
        stickerList.add(R.drawable.sd5);
        stickerList.add(R.drawable.sd6);
        stickerList.add(R.drawable.sd7);
        stickerList.add(R.drawable.sd8);
        stickerList.add(R.drawable.sd9);
        stickerList.add(R.drawable.sd10);
        stickerList.add(R.drawable.sd11);
        stickerList.add(R.drawable.sd12);
        stickerList.add(R.drawable.sd13);
        stickerList.add(R.drawable.sd14);
        stickerList.add(R.drawable.sd15);
        stickerList.add(R.drawable.sd16);
        stickerList.add(R.drawable.sd17);
        stickerList.add(R.drawable.sd18);
        stickerList.add(R.drawable.sd19);
        stickerList.add(R.drawable.sd20);
        stickerList.add(R.drawable.sd21);
        stickerList.add(R.drawable.sd22);
        stickerList.add(R.drawable.sd23);
        stickerList.add(R.drawable.sd24);
        stickerList.add(R.drawable.sd25);
        stickerList.add(R.drawable.sd27);
        stickerList.add(R.drawable.sd29);
        stickerList.add(R.drawable.c4);
        stickerList.add(R.drawable.c5);
        stickerList.add(R.drawable.c7);
        stickerList.add(R.drawable.c8);
        stickerList.add(R.drawable.d1);
        stickerList.add(R.drawable.d2);
        stickerList.add(R.drawable.d5);
        stickerList.add(R.drawable.d7);
        stickerList.add(R.drawable.d11);
        stickerList.add(R.drawable.d12);
        stickerList.add(R.drawable.d13);
        stickerList.add(R.drawable.d16);
        stickerList.add(R.drawable.d17);
        stickerList.add(R.drawable.e5);
        stickerList.add(R.drawable.e6);
        stickerList.add(R.drawable.e21);
        stickerList.add(R.drawable.e22);
        stickerList.add(R.drawable.e23);
        stickerList.add(R.drawable.e26);
        stickerList.add(R.drawable.f1);
        stickerList.add(R.drawable.f7);
        stickerList.add(R.drawable.t1);
        stickerList.add(R.drawable.t2);
        stickerList.add(R.drawable.t4);
        stickerList.add(R.drawable.v1);
        stickerList.add(R.drawable.v2);
        stickerList.add(R.drawable.v3);
        stickerList.add(R.drawable.v4);
        stickerList.add(R.drawable.v5);
        stickerList.add(R.drawable.z5);
        stickerList.add(R.drawable.z7);
        stickerList.add(R.drawable.sd36);
        stickerList.add(R.drawable.stick_1);
        stickerList.add(R.drawable.stick_2);
        stickerList.add(R.drawable.stick_3);
        stickerList.add(R.drawable.stick_4);
        stickerList.add(R.drawable.stick_5);
        stickerList.add(R.drawable.stick_6);
        stickerList.add(R.drawable.stick_7);
        stickerList.add(R.drawable.stick_8);
        stickerList.add(R.drawable.stick_9);
        stickerList.add(R.drawable.stick_10);
        stickerList.add(R.drawable.stick_11);
        stickerList.add(R.drawable.stick_12);
        stickerList.add(R.drawable.stick_13);
        stickerList.add(R.drawable.stick_14);
        stickerList.add(R.drawable.stick_15);
        stickerList.add(R.drawable.stick_16);
        stickerList.add(R.drawable.stick_17);
        stickerList.add(R.drawable.stick_18);
        stickerList.add(R.drawable.stick_19);
        stickerList.add(R.drawable.stick_20);
        stickerList.add(R.drawable.stick_21);
        stickerList.add(R.drawable.stick_22);
        stickerList.add(R.drawable.sticker_00014);
        stickerList.add(R.drawable.sticker_00015);
        stickerList.add(R.drawable.sticker_00017);
        stickerList.add(R.drawable.sticker_00019);
        stickerList.add(R.drawable.sticker_00020);
        stickerList.add(R.drawable.sticker_00021);
        stickerList.add(R.drawable.sticker_00055);
        stickerList.add(R.drawable.sticker_00056);
        stickerList.add(R.drawable.sticker_00065);
        stickerList.add(R.drawable.sticker_00068);
        stickerList.add(R.drawable.sticker_00073);
        stickerList.add(R.drawable.sticker_00083);
        stickerList.add(R.drawable.sticker_00085);

        // The grid shows stickerList. Taps go to StickerItemClickListener and the close icon to
        // StickerCloseListener, both given this activity. addDrawableSticker below is the public
        // method that puts a drawable on stickerView.
        GridView list = findViewById(R.id.gridStickerList);
        adapter = new StickerAdapter(SingleFrameActivity.this, stickerList);
        list.setAdapter(adapter);
        ImageView stickerHideImg = findViewById(R.id.ic_close_sticker);
        stickerHideImg.setOnClickListener(new StickerCloseListener(this));

        list.setOnItemClickListener(new StickerItemClickListener(this));

        // A touch on the frame overlay turns off sticker handling and resets the tab colors.
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        frmImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearStickerSelection();
                resetTabColors();
                return false;
            }
        });
        // clearStickerSelection in the touch listener above reads this field. Touch events arrive
        // only after onCreate returns, by which time it is set.
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        // The view starts empty, with a white background, no visible selection box, and stickers
        // that can still be edited.
        stickerView.reset();
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setSelectionVisible(false);
        stickerView.setEditable(true);
        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the sticker view hides the selection box but leaves handling enabled.
                stickerView.setSelectionVisible(false);
            }
        });
        stickerView.addListener(new StickerView.StickerListener() {

            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.d("Sticker", "onStickerAdded");
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                // Clicking any sticker turns handling back on after clearStickerSelection. Text
                // stickers are also selected and redrawn at once and clear
                // AppState.isDrawableSticker; every other sticker sets that flag.
                stickerView.setHandlingEnabled(true);
                if (sticker instanceof TextSticker) {
                    AppState.isDrawableSticker = false;
                    stickerView.selectSticker(sticker);
                    stickerView.invalidate();
                } else {
                    AppState.isDrawableSticker = true;
                }


            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d("Sticker", "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {

            }


        });


    }

    @Override
    public void onResume() {
        super.onResume();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((getCurrentFocus() == null ? new View(this) : getCurrentFocus()).getWindowToken(), 0);
    }

    public void openShareScreen() {
        // CLEAR_TOP removes any activities above an existing ShareActivity in the task before it
        // is shown.
        Intent i = new Intent(this, ShareActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Finishing here means back from the share screen does not return to this editor.
        finish();
        if (SplashActivity.interstitialAd.a()) {
            SplashActivity.interstitialAd.a.c();
        }

    }

    /**
     * Saving must finish first: saveImage sets AppState.savedImagePath synchronously, and the
     * share screen is started only when the write succeeded.
     */
    public static void saveAndShare(SingleFrameActivity activity) {
        if (activity.saveImage()) {
            activity.openShareScreen();
        }
    }

    /** Returns whether the JPEG was written; a failure is told in a toast. */
    public boolean saveImage() {
        // Draws the whole mainFrame, with photo, frame overlay and stickers, at its current size.
        // A zero width or height makes createBitmap throw; that happens before the try below, so
        // no toast is shown.
        Bitmap capture = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(capture);
        mainFrame.draw(canvas);
        capturedBitmap = capture;

        Log.v("TAG", "saveImageInCache is called");
        // Saves to a "Love Photo Frame" folder at the root of external storage. mkdirs creates it
        // when absent and does nothing when it already exists.
        File root = Environment.getExternalStorageDirectory();
        File sdImageMainDirectory = new File(root.getAbsolutePath() + "/Love Photo Frame");
        sdImageMainDirectory.mkdirs();
        // The yyyyMMdd_HHmmss pattern gives a 15-character stamp, and ".jpeg" is added after it.
        // Two saves within the same second get the same name, and the later one overwrites the
        // earlier.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String imagesNamePic = AppUtils.concat(dateFormat.format(new Date()), ".jpeg");

        // Create a new file for the output image
        File outputFile = new File(sdImageMainDirectory, imagesNamePic);
        outputFile.renameTo(outputFile);


        String to_save = new StringBuilder().append("file://").append(root.getAbsolutePath()).append("/").append("Love Photo Frame").append("/").append(imagesNamePic).toString();
        // Set before the write, so after a failure it still names the intended file. saveAndShare
        // opens the share screen only on success.
        AppState.savedImagePath = root.getAbsolutePath() + "/" + "Love Photo Frame" + "/" + imagesNamePic;
        Log.d("cache uri=", to_save);

        try {
            // Open an output stream to save the captured bitmap to the output file
            try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                capture.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            }

            // Notify the gallery to refresh
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Puts all four tab labels back to black and all four icons back to their defaults. Tab cases
     * call this first and then color only their own label.
     */
    public void resetTabColors() {
        tv_frame.setTextColor(getResources().getColor(R.color.black));
        tv_effect.setTextColor(getResources().getColor(R.color.black));
        tv_sticker.setTextColor(getResources().getColor(R.color.black));
        tv_addtext.setTextColor(getResources().getColor(R.color.black));

        iv_frame.setImageDrawable(getResources().getDrawable(R.drawable.icon_frame));
        iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.icon_effect));
        iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.icon_stickers));
        iv_addtext.setImageDrawable(getResources().getDrawable(R.drawable.icon_text));

    }

    /**
     * Only turns off sticker handling on stickerView. It is turned back on by onStickerClicked,
     * addDrawableSticker and onActivityResult when a text sticker is added.
     */
    public void clearStickerSelection() {
        stickerView.setHandlingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Each case returns, so no case falls through. mainFrame is also registered in bindViews,
        // but its id matches no case, so it lands in default and does nothing.
        switch (v.getId()) {
            case R.id.btnDone:
                clearStickerSelection();
                resetTabColors();

                // The panel is hidden before the capture, so it is not drawn into the saved image.
                lytBottom.setVisibility(View.GONE);
                btnDone.startAnimation(jump);
                // The listener is attached in the same call as startAnimation, before the first
                // frame is drawn, so onAnimationEnd still fires. Saving therefore waits for the
                // bounce to finish, and each new listener replaces the previous one.
                jump.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        saveAndShare(SingleFrameActivity.this);
                    }
                });
                return;
            case R.id.btnEffect:
                clearStickerSelection();
                resetTabColors();

                tv_effect.setTextColor(getResources().getColor(R.color.colorPrimary));

                lytBottom.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.VISIBLE);
                lyt_stickerview.setVisibility(View.GONE);
                lytOpacity.setVisibility(View.GONE);
                selectSticker = false;

                // Both thumbnails are scaled to 100 by 80 pixels. The "none" thumbnail marks the
                // entry with no filter.
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.gallryimg);
                Bitmap thumbnail = Bitmap.createScaledBitmap(thumb, 100, 80, false);

                Bitmap nonethumb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gallryimgnone), 100, 80, false);

                if (thumbnail == null) {
                    return;
                }
                // The repository is reset and the whole effect list is rebuilt on every Effect
                // tap.
                EffectRepository.reset();

                effectItems = new ArrayList<>();

                effectItems.clear();

                // This filterless entry is added first, so it sits at position 0, which
                // applyFilter treats as "restore sourceBitmap".
                EffectItem effectItem1 = new EffectItem();
                effectItem1.thumbnail = nonethumb;
                EffectRepository.items.add(effectItem1);


                // Every filter entry shares the same thumbnail bitmap and differs only in its
                // filter.
                for (ImageFilter item : FilterLoader.load(this)) {
                    EffectItem effectItem = new EffectItem();
                    effectItem.thumbnail = thumbnail;
                    effectItem.filter = item;
                    EffectRepository.items.add(effectItem);
                }

                // The adapter receives what EffectRepository.load returns, not the items array
                // directly.
                effectItems.addAll(EffectRepository.load(this));


                effectList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                effectList.setItemAnimator(new DefaultItemAnimator());
                effectAdapter = new FilterAdapter(this, effectItems, this);
                effectList.setAdapter(effectAdapter);
                return;
            case R.id.btnFlip:
                clearStickerSelection();
                resetTabColors();

                lytBottom.setVisibility(View.GONE);

                // Flip toggles the mirror. rotationY 180 mirrors the photo horizontally, and 360
                // looks the same as 0, so the photo returns to normal.
                if (this.unmirrored) {
                    this.photoImg.setRotationY(180);
                    this.unmirrored = false;
                    lyt_stickerview.setVisibility(View.GONE);
                    selectSticker = false;
                    return;
                }
                this.photoImg.setRotationY(360);
                this.unmirrored = true;
                lyt_stickerview.setVisibility(View.GONE);
                selectSticker = false;
                return;
            case R.id.btnFrame:

                clearStickerSelection();
                resetTabColors();

                tv_frame.setTextColor(getResources().getColor(R.color.colorPrimary));

                lytBottom.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.VISIBLE);
                effectList.setVisibility(View.GONE);
                lyt_stickerview.setVisibility(View.GONE);
                lytOpacity.setVisibility(View.GONE);
                selectSticker = false;
                return;
            case R.id.btnOpacity:

                clearStickerSelection();

                resetTabColors();

                lytBottom.setVisibility(View.VISIBLE);

                lytOpacity.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                lyt_stickerview.setVisibility(View.GONE);
                selectSticker = false;
                return;
            case R.id.btnSticker:

                // Read before any reset so that a second tap while the grid is open closes every
                // panel instead of reopening it.
                Boolean panelWasOpen = selectSticker;

                clearStickerSelection();

                resetTabColors();

                if (panelWasOpen) {
                    lytBottom.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    effectList.setVisibility(View.GONE);
                    lyt_stickerview.setVisibility(View.GONE);
                    lytOpacity.setVisibility(View.GONE);
                    selectSticker = false;
                    return;
                }


                tv_sticker.setTextColor(getResources().getColor(R.color.colorPrimary));

                // Only lyt_stickerview is shown here; lytBottom and the lists inside it stay
                // hidden.
                lytBottom.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);

                lytOpacity.setVisibility(View.GONE);
                lyt_stickerview.setVisibility(View.VISIBLE);
                selectSticker = true;
                return;
            case R.id.btnText:
                clearStickerSelection();

                resetTabColors();

                lytBottom.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                lyt_stickerview.setVisibility(View.GONE);
                lytOpacity.setVisibility(View.GONE);
                selectSticker = false;
                // Request code 102 is the one onActivityResult matches to build a text sticker.
                startActivityForResult(new Intent(this, TextLandScapeActivity.class), 102);

                return;
            // Hides the bottom panel only. selectSticker and the sticker grid are left as they
            // are.
            case R.id.ivclose:

                clearStickerSelection();

                resetTabColors();

                lytBottom.setVisibility(View.GONE);
                return;
            default:
                return;
        }

    }

    /**
     * Adds the drawable as a new sticker and turns handling on so it can be moved at once.
     */
    public void addDrawableSticker(Drawable drawable) {
        this.stickerView.addSticker(new DrawableSticker(drawable));
        this.stickerView.setHandlingEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request 102 is handled. Any other result, or one where
        // AppState.textAdded is false, adds nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    if (AppState.textAdded) {
                        // Text, color, typeface and center alignment are all set before
                        // resizeText, so the sticker is sized for its final content.
                        TextSticker textSticker = new TextSticker(SingleFrameActivity.this);
                        textSticker.text = AppState.addedText;
                        textSticker.textPaint.setColor(AppState.textColor);
                        textSticker.textPaint.setTypeface(AppState.textTypeface);
                        textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                        textSticker.resizeText();
                        stickerView.addSticker(textSticker);
                        stickerView.setHandlingEnabled(true);
                        // The shared AppState text fields are reset after use, so a later result
                        // without new text adds no stale sticker.
                        AppState.textAdded = false;
                        AppState.addedText = "";
                        AppState.textTypeface = null;
                        AppState.textColor = Color.BLACK;

                    }
                    return;

            }
        }
    }

    @Override
    public void applyFilter(final ImageFilter filter, final int position) {

        try {
            bar.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (position == 0) {
                        photoImg.setImageBitmap(sourceBitmap);
                    } else {
                        // The filter works on a mutable ARGB_8888 copy, so sourceBitmap stays
                        // unfiltered. For example, picking filter 3 and then filter 5 applies only
                        // filter 5.
                        Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        photoImg.setImageBitmap(filter.apply(result));
                    }
                    bar.setVisibility(View.GONE);
                }
            }, 1000);


        } catch (Exception e) {
            e.printStackTrace();
            bar.setVisibility(View.GONE);
        }



    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindViews() {
        this.mainFrame = (FrameLayout) findViewById(R.id.mainFrame);
        this.frmImage = (ImageView) findViewById(R.id.frmimg);
        this.photoImg = (ImageView) findViewById(R.id.photoimg);
        this.btnFrame = (LinearLayout) findViewById(R.id.btnFrame);
        this.btnEffect = (LinearLayout) findViewById(R.id.btnEffect);
        this.btnSticker = (LinearLayout) findViewById(R.id.btnSticker);
        this.btnText = (LinearLayout) findViewById(R.id.btnText);
        this.btnDone = (LinearLayout) findViewById(R.id.btnDone);
        this.lytBottom = (FrameLayout) findViewById(R.id.lytbottom);
        this.closeImg = (ImageView) findViewById(R.id.ivclose);
        this.bar = (ProgressBar) findViewById(R.id.progress);
        lyt_stickerview = (FrameLayout) findViewById(R.id.lyt_stickerview);
        lytOpacity = findViewById(R.id.lytOpacity);

        this.btnFlip = (LinearLayout) findViewById(R.id.btnFlip);
        btnOpacity = findViewById(R.id.btnOpacity);
        seekOpacity = findViewById(R.id.seekOpacity);

        iv_frame = findViewById(R.id.iv_frame);
        iv_effect = findViewById(R.id.iv_effect);
        iv_addtext = findViewById(R.id.iv_addtext);
        iv_sticker = findViewById(R.id.iv_sticker);
        tv_frame = findViewById(R.id.tv_frame);
        tv_effect = findViewById(R.id.tv_effect);
        tv_sticker = findViewById(R.id.tv_sticker);
        tv_addtext = findViewById(R.id.tv_addtext);


        this.frameList = (RecyclerView) findViewById(R.id.framelistview);
        this.effectList = (RecyclerView) findViewById(R.id.effctlistview);

        this.mainFrame.setOnClickListener(this);
        this.closeImg.setOnClickListener(this);
        this.btnFrame.setOnClickListener(this);
        this.btnEffect.setOnClickListener(this);
        this.btnSticker.setOnClickListener(this);
        this.btnText.setOnClickListener(this);
        this.btnDone.setOnClickListener(this);
        this.btnFlip.setOnClickListener(this);
        btnOpacity.setOnClickListener(this);

        // sourceBitmap is read from SampleCropActivity's static field, so it is whatever that
        // activity last stored there.
        sourceBitmap = SampleCropActivity.croppedBitmap;
        photoImg.setImageBitmap(sourceBitmap);
        photoImg.setOnTouchListener(new PhotoTouchListener());

        // A maximum of 255 matches the alpha range of ImageView.setAlpha(int), so progress maps
        // straight to alpha.
        seekOpacity.setMax(255);
        seekOpacity.setProgress(opacity);

        // Attached after setProgress, so the start value of 80 does not pass through this
        // listener; photoImg's alpha follows the bar only once it moves.
        seekOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                opacity = progress;
                photoImg.setAlpha(opacity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onFrameSelected(int position) {
        try {
            frmImage.setImageResource(frameItems.get(position).imageResId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
