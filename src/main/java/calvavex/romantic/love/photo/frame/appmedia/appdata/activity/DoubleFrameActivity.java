/*
 * Builds a two-photo composite: two user photos sit under a chosen decorative frame, with optional
 * stickers and text on top, and the result is saved as a JPEG. Frames, filter thumbnails and
 * stickers are offered in lists whose adapters call back into the activity, and the bottom tabs
 * switch which panel is visible. Photos come from the gallery picker and then pass through a crop
 * screen. The activity and those screens share static fields on AppState: the photo slot, the
 * decoded bitmaps and the pending text. A radio group picks which of the two photos takes flip,
 * opacity, filter and drag gestures. Done renders the whole container into a bitmap, writes it to
 * external storage and opens the share screen.
 */
package calvavex.romantic.love.photo.frame.appmedia.appdata.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frame.ui.FilterAdapter;
import app.frame.ui.FrameAdapter;
import app.frame.ui.StickerAdapter;

import filter.ImageFilter;

import effect.EffectItem;
import effect.EffectRepository;

import androidx.appcompat.app.AppCompatActivity;

import listeners.StickerCloseListener;
import listeners.StickerItemClickListener;

import callback.EffectSelectListener;
import callback.FilterSelectListener;

import frame.FrameItem;

import touch.PhotoTouchListener;

import stickers.DrawableSticker;
import stickers.Sticker;
import stickers.TextSticker;

import state.AppState;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import calvavex.romantic.love.photo.frame.appmedia.R;
import calvavex.romantic.love.photo.frame.appmedia.appdata.sticker.StickerView;
import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.SplashActivity;

import loader.FilterLoader;

import util.AppUtils;

/**
 * The activity is the click handler for every tab button and is passed as the callback to both the
 * frame and the filter adapters. Each tab handler first calls hideStickerEditing and
 * resetTabColors, then highlights its own label and shows at most one panel.
 */
public class DoubleFrameActivity extends AppCompatActivity implements View.OnClickListener, EffectSelectListener, FilterSelectListener {
    /**
     * saveImage fills this with the latest rendered composite. Being static, it keeps that bitmap
     * after this activity finishes.
     */
    public static Bitmap capturedBitmap;
    public int stickerindex;
    public FrameLayout mainFrame, bottomBar;
    public ImageView frameImage, photo1View, photo2View, photo1Button, photo2Button, closeButton;

    /**
     * True means the next flip tap mirrors the selected photo (rotationY 180). False means the
     * next tap restores it (rotationY 360).
     */
    public boolean flipped = true;
    public ProgressBar progressBar;
    public Animation jumpAnimation;
    public LinearLayout frameButton, effectButton, stickerButton, textButton, doneButton,
            flipButton,
            opacityButton;
    public LinearLayout opacityLayout;
    public SeekBar opacitySeekBar;
    /**
     * Starting seek bar value on the 0-255 scale. setProgress runs before the change listener is
     * attached in bindViews, so 80 only places the thumb. Neither photo's alpha changes until the
     * user drags the bar.
     */
    public int opacity = 80;
    public StickerAdapter stickerAdapter;
    public StickerView stickerView;
    public FrameLayout stickerContainer;
    public RecyclerView frameList, effectList;
    public ImageView frameIcon, effectIcon, textIcon, stickerIcon;
    public TextView frameLabel, effectLabel, textLabel, stickerLabel;
    public FrameAdapter frameAdapter;
    public FilterAdapter effectAdapter;
    // StickerList
    public ArrayList<Integer> stickerIds = new ArrayList<Integer>();
    /**
     * True only while the sticker panel is open. The sticker tab reads it to decide whether a tap
     * opens the panel or closes every panel.
     */
    public Boolean stickerMode = false;
    /**
     * Compared against "Boy", ignoring case. Any other label sends flip, opacity and filter changes
     * to photo 2. It starts as "Boy", so until the radio group changes, photo 1 takes them along
     * with the touch listener.
     */
    public String gender = "Boy";
    public RadioGroup genderGroup;
    /**
     * Filled once in onCreate. Positions reported by the frame adapter index into this list.
     */
    public List<FrameItem> frameItems;
    /**
     * Rebuilt each time the effect tab is tapped.
     */
    public List<EffectItem> effectItems;

    /**
     * The order matters here: the layout is set, then views are bound, and only then are lists and
     * listeners attached to those views. Reordering would make the field reads below return null.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_doubleframe);
        // Runs once per creation. If the library can't be loaded, an UnsatisfiedLinkError ends
        // onCreate before any view is wired.
        System.loadLibrary("NativeImageProcessor");

        jumpAnimation = AnimationUtils.loadAnimation(this, R.anim.jump);
        // Must run before the lists, frame image and sticker view are used below, since it assigns
        // every view field.
        bindViews();

        // The insertion order below is the order the frame list shows, and onFrameSelected indexes
        // the same list.
        frameItems = new ArrayList<>();
        frameItems.clear();
        AppUtils.addFrameItem(R.drawable.d_frames_8, frameItems);
        AppUtils.addFrameItem(R.drawable.d_frames_2, frameItems);
        AppUtils.addFrameItem(R.drawable.d_frames_3, frameItems);
        AppUtils.addFrameItem(R.drawable.d_frames_4, frameItems);
        AppUtils.addFrameItem(R.drawable.d_frames_5, frameItems);
        AppUtils.addFrameItem(R.drawable.d_frames_6, frameItems);
        AppUtils.addFrameItem(R.drawable.d_frames_7, frameItems);
        AppUtils.addFrameItem(R.drawable.d_frames_9, frameItems);
        AppUtils.addFrameItem(R.drawable.d_frames_10, frameItems);
        AppUtils.addFrameItem(R.drawable.d_frames_13, frameItems);
        AppUtils.addFrameItem(R.drawable.d_frames_14, frameItems);
        AppUtils.addFrameItem(R.drawable.d_frames_15, frameItems);
        AppUtils.addFrameItem(R.drawable.d_frames_16, frameItems);
        AppUtils.addFrameItem(R.drawable.d_frames_17, frameItems);

        frameList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        frameList.setItemAnimator(new DefaultItemAnimator());
        frameAdapter = new FrameAdapter(this, frameItems, this);
        frameList.setAdapter(frameAdapter);
        // Shows the first frame by default. If the list were empty, get(0) would throw and the
        // error is only logged, leaving the frame image as the layout set it.
        try {
            frameImage.setImageResource(frameItems.get(0).imageResId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The order of these additions is the grid order. Duplicates would just show the same
        // drawable twice.
        stickerIds.add(R.drawable.favsticker22);
        stickerIds.add(R.drawable.favsticker23);
        stickerIds.add(R.drawable.favsticker24);
        stickerIds.add(R.drawable.favsticker25);
        stickerIds.add(R.drawable.favsticker26);
        stickerIds.add(R.drawable.favsticker27);
        stickerIds.add(R.drawable.favsticker28);
        stickerIds.add(R.drawable.favsticker29);
        stickerIds.add(R.drawable.favsticker30);
        stickerIds.add(R.drawable.favsticker31);
        stickerIds.add(R.drawable.favsticker32);
        stickerIds.add(R.drawable.favsticker34);
        stickerIds.add(R.drawable.favsticker36);
        stickerIds.add(R.drawable.favsticker40);
        stickerIds.add(R.drawable.favsticker42);
        stickerIds.add(R.drawable.favsticker46);
        stickerIds.add(R.drawable.favsticker47);
        stickerIds.add(R.drawable.favsticker48);
        stickerIds.add(R.drawable.favsticker49);
        stickerIds.add(R.drawable.favsticker50);
        stickerIds.add(R.drawable.favsticker51);
        stickerIds.add(R.drawable.favsticker52);
        stickerIds.add(R.drawable.favsticker53);
        stickerIds.add(R.drawable.favsticker54);
        stickerIds.add(R.drawable.favsticker55);
        stickerIds.add(R.drawable.favsticker56);
        stickerIds.add(R.drawable.favsticker57);


        stickerIds.add(R.drawable.emoji_fannt5);
        stickerIds.add(R.drawable.emoji_fannt6);
        stickerIds.add(R.drawable.emoji_fannt11);
        stickerIds.add(R.drawable.emoji_fannt58);
        stickerIds.add(R.drawable.emoji_fannt60);
        stickerIds.add(R.drawable.emoji_fannt77);

        stickerIds.add(R.drawable.love_1);
        stickerIds.add(R.drawable.love_2);
        stickerIds.add(R.drawable.love_3);
        stickerIds.add(R.drawable.love_4);
        stickerIds.add(R.drawable.love_5);
        stickerIds.add(R.drawable.love_6);
        stickerIds.add(R.drawable.love_7);
        stickerIds.add(R.drawable.love_8);
        stickerIds.add(R.drawable.love_9);
        stickerIds.add(R.drawable.love_10);
        stickerIds.add(R.drawable.love_11);
        stickerIds.add(R.drawable.love_12);
        stickerIds.add(R.drawable.love_13);
        stickerIds.add(R.drawable.love_14);
        stickerIds.add(R.drawable.love_15);
        stickerIds.add(R.drawable.love_16);
        stickerIds.add(R.drawable.love_17);
        stickerIds.add(R.drawable.love_18);
        stickerIds.add(R.drawable.love_19);
        stickerIds.add(R.drawable.love_20);
        stickerIds.add(R.drawable.love1);
        stickerIds.add(R.drawable.love2);
        stickerIds.add(R.drawable.love3);
        stickerIds.add(R.drawable.love4);
        stickerIds.add(R.drawable.love5);
        stickerIds.add(R.drawable.love6);
        stickerIds.add(R.drawable.love7);
        stickerIds.add(R.drawable.love8);
        stickerIds.add(R.drawable.love9);
        stickerIds.add(R.drawable.love10);
        stickerIds.add(R.drawable.love11);
        stickerIds.add(R.drawable.love12);
        stickerIds.add(R.drawable.love13);
        stickerIds.add(R.drawable.love14);
        stickerIds.add(R.drawable.love15);
        stickerIds.add(R.drawable.love16);
        stickerIds.add(R.drawable.love17);
        stickerIds.add(R.drawable.love18);
        stickerIds.add(R.drawable.love19);
        stickerIds.add(R.drawable.love20);
        stickerIds.add(R.drawable.love21);
        stickerIds.add(R.drawable.love22);
        stickerIds.add(R.drawable.love23);
        stickerIds.add(R.drawable.romantic_1);
        stickerIds.add(R.drawable.romantic_2);
        stickerIds.add(R.drawable.romantic_3);
        stickerIds.add(R.drawable.romantic_4);
        stickerIds.add(R.drawable.romantic_5);
        stickerIds.add(R.drawable.romantic_6);
        stickerIds.add(R.drawable.romantic_7);
        stickerIds.add(R.drawable.romantic_8);
        stickerIds.add(R.drawable.romantic_9);
        stickerIds.add(R.drawable.romantic_10);
        stickerIds.add(R.drawable.romantic_11);
        stickerIds.add(R.drawable.romantic_12);
        stickerIds.add(R.drawable.sd1);
        stickerIds.add(R.drawable.sd2);
        stickerIds.add(R.drawable.sd3);
        stickerIds.add(R.drawable.sd4);
        stickerIds.add(R.drawable.sd5);
        stickerIds.add(R.drawable.sd6);
        stickerIds.add(R.drawable.sd7);
        stickerIds.add(R.drawable.sd8);
        stickerIds.add(R.drawable.sd9);
        stickerIds.add(R.drawable.sd10);
        stickerIds.add(R.drawable.sd11);
        stickerIds.add(R.drawable.sd12);
        stickerIds.add(R.drawable.sd13);
        stickerIds.add(R.drawable.sd14);
        stickerIds.add(R.drawable.sd15);
        stickerIds.add(R.drawable.sd16);
        stickerIds.add(R.drawable.sd17);
        stickerIds.add(R.drawable.sd18);
        stickerIds.add(R.drawable.sd19);
        stickerIds.add(R.drawable.sd20);
        stickerIds.add(R.drawable.sd21);
        stickerIds.add(R.drawable.sd22);
        stickerIds.add(R.drawable.sd23);
        stickerIds.add(R.drawable.sd24);
        stickerIds.add(R.drawable.sd25);
        stickerIds.add(R.drawable.sd27);
        stickerIds.add(R.drawable.sd29);
        stickerIds.add(R.drawable.c4);
        stickerIds.add(R.drawable.c5);
        stickerIds.add(R.drawable.c7);
        stickerIds.add(R.drawable.c8);
        stickerIds.add(R.drawable.d1);
        stickerIds.add(R.drawable.d2);
        stickerIds.add(R.drawable.d5);
        stickerIds.add(R.drawable.d7);
        stickerIds.add(R.drawable.d11);
        stickerIds.add(R.drawable.d12);
        stickerIds.add(R.drawable.d13);
        stickerIds.add(R.drawable.d16);
        stickerIds.add(R.drawable.d17);

        stickerIds.add(R.drawable.e5);
        stickerIds.add(R.drawable.e6);
        stickerIds.add(R.drawable.e21);
        stickerIds.add(R.drawable.e22);
        stickerIds.add(R.drawable.e23);
        stickerIds.add(R.drawable.e26);

        stickerIds.add(R.drawable.f1);
        stickerIds.add(R.drawable.f7);
        stickerIds.add(R.drawable.t1);
        stickerIds.add(R.drawable.t2);
        stickerIds.add(R.drawable.t4);
        stickerIds.add(R.drawable.v1);
        stickerIds.add(R.drawable.v2);
        stickerIds.add(R.drawable.v3);
        stickerIds.add(R.drawable.v4);
        stickerIds.add(R.drawable.v5);
        stickerIds.add(R.drawable.z5);
        stickerIds.add(R.drawable.z7);
        stickerIds.add(R.drawable.sd36);

        stickerIds.add(R.drawable.stick_1);
        stickerIds.add(R.drawable.stick_2);
        stickerIds.add(R.drawable.stick_3);
        stickerIds.add(R.drawable.stick_4);
        stickerIds.add(R.drawable.stick_5);
        stickerIds.add(R.drawable.stick_6);
        stickerIds.add(R.drawable.stick_7);
        stickerIds.add(R.drawable.stick_8);
        stickerIds.add(R.drawable.stick_9);
        stickerIds.add(R.drawable.stick_10);
        stickerIds.add(R.drawable.stick_11);
        stickerIds.add(R.drawable.stick_12);
        stickerIds.add(R.drawable.stick_13);
        stickerIds.add(R.drawable.stick_14);
        stickerIds.add(R.drawable.stick_15);
        stickerIds.add(R.drawable.stick_16);
        stickerIds.add(R.drawable.stick_17);
        stickerIds.add(R.drawable.stick_18);
        stickerIds.add(R.drawable.stick_19);
        stickerIds.add(R.drawable.stick_20);
        stickerIds.add(R.drawable.stick_21);
        stickerIds.add(R.drawable.stick_22);

        stickerIds.add(R.drawable.sticker_00014);
        stickerIds.add(R.drawable.sticker_00015);
        stickerIds.add(R.drawable.sticker_00017);
        stickerIds.add(R.drawable.sticker_00019);
        stickerIds.add(R.drawable.sticker_00020);
        stickerIds.add(R.drawable.sticker_00021);
        stickerIds.add(R.drawable.sticker_00055);
        stickerIds.add(R.drawable.sticker_00056);
        stickerIds.add(R.drawable.sticker_00065);
        stickerIds.add(R.drawable.sticker_00068);
        stickerIds.add(R.drawable.sticker_00073);
        stickerIds.add(R.drawable.sticker_00083);
        stickerIds.add(R.drawable.sticker_00085);

        //StickerList
        GridView stickerGrid = findViewById(R.id.gridStickerList);
        stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerGrid.setAdapter(stickerAdapter);

        findViewById(R.id.ic_close_sticker).setOnClickListener(new StickerCloseListener(this));

        stickerGrid.setOnItemClickListener(new StickerItemClickListener(this));

        // Touching the frame turns off sticker gestures and clears tab highlights. Returning false
        // leaves the event unconsumed, so the view's own touch handling still runs.
        frameImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //hide sticker
                hideStickerEditing();
                resetTabColors();
                return false;
            }
        });

        stickerView = findViewById(R.id.sticker_view);
        // The sticker view starts reset, editable and with controls hidden. Handling is switched on
        // only when a sticker is added or touched.
        stickerView.reset();
        stickerView.setBackgroundColor(Color.WHITE);

        stickerView.setSelectionVisible(false);
        stickerView.setEditable(true);
        // Tapping empty sticker area hides the selection box without removing any sticker.
        stickerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stickerView.setSelectionVisible(false);

            }
        });

        // Only touch-down does work here; the other callbacks are empty or only log.
        stickerView.addListener(new StickerView.StickerListener() {

            @Override
            public void onStickerTouchedDown(Sticker sticker) {

                // Any touched sticker switches gesture handling back on, even after a tab tap
                // turned it off.
                stickerView.setHandlingEnabled(true);

                // AppState.isDrawableSticker records the kind of the last touched sticker. Only
                // text stickers are explicitly selected and redrawn here.
                if (sticker instanceof TextSticker) {
                    AppState.isDrawableSticker = false;
                    stickerView.selectSticker(sticker);
                    stickerView.invalidate();
                } else {
                    AppState.isDrawableSticker = true;
                }

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d("Sticker", "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }

            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.d("Sticker", "onStickerAdded");
            }
        });
    }

    /**
     * Hides the soft keyboard whenever the screen comes back, for example after the text screen.
     * When nothing has focus, a new unattached View supplies the token instead, which avoids
     * dereferencing a null focus.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus() == null ? new View(this).getWindowToken() : getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request code. A cancelled crop
        // therefore leaves both photo views unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 1 comes from pickImage. The image's file path is read from the MediaStore DATA
        // column and decoded into the slot named by AppState.photoSlot: 1 fills photo 1 and
        // any other value fills photo 2. The crop screen opens afterwards, unless the read
        // throws IOException.
        if (requestCode == 1) {
            try {
                Uri uri = data.getData();
                MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                String[] proj = {MediaStore.Images.Media.DATA};
                // The picked image's file path is taken from the first row of the DATA column.
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                String path = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                if (AppState.photoSlot == 1) {
                    // BitmapFactory.decodeFile returns null when the file can't be decoded, and
                    // that null is stored in the slot as is.
                    AppState.firstPhoto = BitmapFactory.decodeFile(path);
                } else {
                    AppState.secondPhoto = BitmapFactory.decodeFile(path);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Request code 103 brings control back to the crop branch below.
            startActivityForResult(new Intent(this, SampleCropActivity.class), 103);
        } else if (requestCode == 102) {
            // Builds a centered text sticker from the text, color and typeface that the text
            // screen left in AppState. It adds the sticker and enables gestures so it can be moved
            // at once.
            if (AppState.textAdded) {
                TextSticker textSticker = new TextSticker(this);
                textSticker.text = AppState.addedText;
                textSticker.textPaint.setColor(AppState.textColor);
                textSticker.textPaint.setTypeface(AppState.textTypeface);
                textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                textSticker.resizeText();
                stickerView.addSticker(textSticker);
                stickerView.setHandlingEnabled(true);
                // The shared text fields are cleared after use. A later return from the text
                // screen without new text then adds nothing.
                AppState.textAdded = false;
                AppState.addedText = "";
                AppState.textTypeface = null;
                AppState.textColor = Color.BLACK;
            }
        } else if (requestCode == 103) {
            // Shows the bitmap AppState holds for the chosen slot after cropping. A photoSlot
            // other than 1 or 2 updates neither view.
            if (AppState.photoSlot == 1) {
                this.photo1View.setImageBitmap(AppState.firstPhoto);
            } else if (AppState.photoSlot == 2) {
                this.photo2View.setImageBitmap(AppState.secondPhoto);
            }
        }
    }

    /**
     * Dispatches on the clicked view's ID. IDs with no case, such as the main frame container,
     * fall to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDone:
                hideStickerEditing();
                resetTabColors();
                bottomBar.setVisibility(View.GONE);
                // Done jumps with its own animation: jumpAnimation keeps only the latest listener,
                // so a photo button tapped before the jump ends would otherwise replace the save.
                // The listener is attached after startAnimation, which still works because the end
                // callback comes only after frames have run.
                Animation doneAnimation = AnimationUtils.loadAnimation(this, R.anim.jump);
                doneButton.startAnimation(doneAnimation);
                doneAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        saveAndShare(DoubleFrameActivity.this);
                    }
                });
                return;
            // Shows the effect list and rebuilds its items on every tap, scaling the two preview
            // thumbnails to 100 by 80 pixels.
            case R.id.btnEffect:
                hideStickerEditing();
                resetTabColors();
                effectLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                bottomBar.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.VISIBLE);
                stickerContainer.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                stickerMode = false;


                Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.gallryimg);
                src = Bitmap.createScaledBitmap(src, 100, 80, false);
                Bitmap noneSrc = BitmapFactory.decodeResource(getResources(), R.drawable.gallryimgnone);
                Bitmap src2 = Bitmap.createScaledBitmap(noneSrc, 100, 80, false);
                if (src == null)
                    return;
                // Fills the shared repository in a fixed order. A "none" item with no filter comes
                // first, then one item per loaded filter. Every filter item shares the same scaled
                // thumbnail bitmap.
                EffectRepository.reset();
                effectItems = new ArrayList<>();
                effectItems.clear();
                EffectItem newEffectItem = new EffectItem();
                newEffectItem.thumbnail = src2;
                EffectRepository.items.add(newEffectItem);
                List<ImageFilter> filters = FilterLoader.load(this);
                for (ImageFilter filter : filters) {
                    EffectItem effectItem = new EffectItem();
                    effectItem.thumbnail = src;
                    effectItem.filter = filter;
                    EffectRepository.items.add(effectItem);
                }
                // The adapter list is copied from what the repository returns after loading, not
                // from the items added above.
                effectItems.addAll(EffectRepository.load(this));

                effectList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                effectList.setItemAnimator(new DefaultItemAnimator());
                // A new adapter is created on each tap, with the activity as its filter callback.
                effectAdapter = new FilterAdapter(this, effectItems, this);
                effectList.setAdapter(effectAdapter);
                return;
            // Flip closes the bottom bar and the sticker panel, then turns the photo chosen by the
            // radio group.
            case R.id.btnFlip:
                hideStickerEditing();
                resetTabColors();
                bottomBar.setVisibility(View.GONE);
                // 360 degrees looks the same as 0, so repeated taps alternate between mirrored and
                // normal. Only the photo picked by the radio group turns. The single flag serves
                // both photos and is read again from the chosen photo whenever the radio selection
                // changes.
                if (this.flipped) {
                    if (this.gender.equalsIgnoreCase("Boy")) {
                        this.photo1View.setRotationY(180.0f);
                    } else {
                        this.photo2View.setRotationY(180.0f);
                    }
                    this.flipped = false;
                } else {
                    if (this.gender.equalsIgnoreCase("Boy")) {
                        this.photo1View.setRotationY(360.0f);
                    } else {
                        this.photo2View.setRotationY(360.0f);
                    }
                    this.flipped = true;
                }
                stickerContainer.setVisibility(View.GONE);
                stickerMode = false;
                return;
            // Shows the frame list and hides the other panels. The frame list itself was filled
            // once in onCreate.
            case R.id.btnFrame:
                hideStickerEditing();
                resetTabColors();
                frameLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                bottomBar.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.VISIBLE);
                effectList.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                stickerMode = false;
                return;
            // Shows the opacity slider. No label is highlighted for this tab, so all of them stay
            // black after resetTabColors.
            case R.id.btnOpacity:
                hideStickerEditing();
                resetTabColors();
                bottomBar.setVisibility(View.VISIBLE);
                opacityLayout.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                stickerMode = false;
                return;
            case R.id.btnSticker:
                // The state is read before anything else runs, so that a second tap on the sticker
                // tab closes the panel instead of reopening it.
                boolean panelWasOpen = stickerMode;
                hideStickerEditing();
                resetTabColors();
                if (panelWasOpen) {
                    bottomBar.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    effectList.setVisibility(View.GONE);
                    stickerContainer.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    stickerMode = false;
                    return;
                }
                // The sticker grid lives outside the bottom bar: it becomes visible while the
                // bottom bar is hidden.
                this.stickerLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                this.bottomBar.setVisibility(View.GONE);
                this.frameList.setVisibility(View.GONE);
                this.effectList.setVisibility(View.GONE);
                this.opacityLayout.setVisibility(View.GONE);
                this.stickerContainer.setVisibility(View.VISIBLE);
                this.stickerMode = true;
                // Leaves the switch, which here has the same effect as return because nothing
                // follows it.
                break;
            case R.id.btnText:
                hideStickerEditing();
                resetTabColors();
                textLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                bottomBar.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                stickerMode = false;
                // Code 102 leads to the text branch of onActivityResult, which adds nothing unless
                // AppState.textAdded was set.
                startActivityForResult(new Intent(DoubleFrameActivity.this, TextLandScapeActivity.class), 102);
                return;
            // The close icon hides the bottom bar but leaves stickerMode and the sticker panel as
            // they are.
            case R.id.ivclose:
                hideStickerEditing();
                resetTabColors();
                bottomBar.setVisibility(View.GONE);
                return;
            // Both photo buttons share jumpAnimation. A tap on the other button before the jump
            // ends replaces this listener, so the last tap decides which slot is filled.
            case R.id.ivphoto1:
                photo1Button.startAnimation(jumpAnimation);
                jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // photoSlot is set only when the animation ends, just before the
                        // picker opens. onActivityResult reads it to decide which slot to fill.
                        AppState.photoSlot = 1;
                        DoubleFrameActivity.openPicker(DoubleFrameActivity.this);
                    }
                });
                return;
            case R.id.ivphoto2:
                photo2Button.startAnimation(jumpAnimation);
                jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // Same flow as photo 1, but onActivityResult and the crop branch will fill
                        // and show slot 2.
                        AppState.photoSlot = 2;
                        DoubleFrameActivity.openPicker(DoubleFrameActivity.this);
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * Assigns every view field and attaches listeners. Anything that reads these fields must run
     * after this method.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindViews() {
        this.mainFrame = findViewById(R.id.mainFrame);
        this.frameImage = findViewById(R.id.frmimg);

        this.photo1View = findViewById(R.id.photoimg1);
        this.photo2View = findViewById(R.id.photoimg2);


        this.photo1Button = findViewById(R.id.ivphoto1);
        this.photo2Button = findViewById(R.id.ivphoto2);
        this.frameButton = findViewById(R.id.btnFrame);
        this.effectButton = findViewById(R.id.btnEffect);

        this.stickerButton = findViewById(R.id.btnSticker);
        this.textButton = findViewById(R.id.btnText);
        this.doneButton = findViewById(R.id.btnDone);
        this.bottomBar = findViewById(R.id.lytbottom);

        closeButton = findViewById(R.id.ivclose);
        progressBar = findViewById(R.id.progress);
        this.stickerContainer = findViewById(R.id.lyt_stickerview);
        this.opacityLayout = findViewById(R.id.lytOpacity);
        this.flipButton = findViewById(R.id.btnFlip);
        this.opacityButton = findViewById(R.id.btnOpacity);
        this.opacitySeekBar = findViewById(R.id.seekOpacity);

        frameIcon = findViewById(R.id.iv_frame);
        effectIcon = findViewById(R.id.iv_effect);
        textIcon = findViewById(R.id.iv_addtext);
        stickerIcon = findViewById(R.id.iv_sticker);


        frameLabel = findViewById(R.id.tv_frame);
        effectLabel = findViewById(R.id.tv_effect);
        stickerLabel = findViewById(R.id.tv_sticker);
        textLabel = findViewById(R.id.tv_addtext);
        frameList = findViewById(R.id.framelistview);
        effectList = findViewById(R.id.effctlistview);

        genderGroup = findViewById(R.id.RGgroupSelect);

        // All tab buttons, both photo buttons and the container share the onClick dispatcher
        // above.
        this.mainFrame.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.frameButton.setOnClickListener(this);
        this.effectButton.setOnClickListener(this);

        this.stickerButton.setOnClickListener(this);
        this.textButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.photo1Button.setOnClickListener(this);
        this.photo2Button.setOnClickListener(this);
        this.flipButton.setOnClickListener(this);
        this.opacityButton.setOnClickListener(this);
        // Photo 1 starts with the drag listener, matching the initial "Boy" selection. Photo 2 has
        // none until the radio group changes.
        this.photo1View.setOnTouchListener(new PhotoTouchListener());
        // 255 matches the range of ImageView.setAlpha(int). For example, dragging to 128 shows the
        // selected photo at about half opacity.
        this.opacitySeekBar.setMax(255);
        this.opacitySeekBar.setProgress(this.opacity);
        this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DoubleFrameActivity.this.opacity = progress;
                // ImageView.setAlpha(int) takes the 0-255 range of the seek bar
                if (DoubleFrameActivity.this.gender.equalsIgnoreCase("Boy")) {
                    DoubleFrameActivity.this.photo1View.setAlpha(DoubleFrameActivity.this.opacity);
                } else {
                    DoubleFrameActivity.this.photo2View.setAlpha(DoubleFrameActivity.this.opacity);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Moves the drag listener, and with it flip, opacity and filter targeting through gender,
        // to the photo whose radio label was chosen.
        this.genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton checkedButton = radioGroup.findViewById(checkedId);
                // checkedId is -1 when the group is cleared. Nothing changes then, and the
                // previous target stays.
                if (checkedButton != null && checkedId > -1) {
                    // The label text, trimmed, is what later comparisons against "Boy" use.
                    DoubleFrameActivity.this.gender = checkedButton.getText().toString().trim();
                    if (DoubleFrameActivity.this.gender.equalsIgnoreCase("Boy")) {
                        DoubleFrameActivity.this.photo1View.setOnTouchListener(new PhotoTouchListener());
                        DoubleFrameActivity.this.photo2View.setOnTouchListener(null);
                    } else {
                        DoubleFrameActivity.this.photo1View.setOnTouchListener(null);
                        DoubleFrameActivity.this.photo2View.setOnTouchListener(new PhotoTouchListener());
                    }
                    // Resyncs the shared flip flag with the newly chosen photo. Example: if photo
                    // 2 was left at 180 degrees, selecting it gives false, so the next flip sets
                    // 360 and restores it.
                    DoubleFrameActivity.this.flipped = (DoubleFrameActivity.this.gender.equalsIgnoreCase("Boy") ? DoubleFrameActivity.this.photo1View : DoubleFrameActivity.this.photo2View).getRotationY() != 180.0f;
                }
            }
        });
    }

    /**
     * Adds a drawable sticker to the sticker view and enables gestures so it can be dragged right
     * away.
     */
    public void addDrawableSticker(Drawable drawable) {
        stickerView.addSticker(new DrawableSticker(drawable));
        stickerView.setHandlingEnabled(true);
    }

    /**
     * Shows the frame at the given list position. An out-of-range position throws inside the try,
     * is logged, and the current frame stays.
     */
    @Override
    public void onFrameSelected(int position) {
        try {
            frameImage.setImageResource(frameItems.get(position).imageResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CLEAR_TOP combined with finish means back from the share screen does not return to this
     * editor.
     */
    public void openShareScreen() {
        Intent intent = new Intent(DoubleFrameActivity.this, ShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        if (SplashActivity.interstitialAd.a()) {
            SplashActivity.interstitialAd.a.c();
        }
    }


    /**
     * Shows the spinner and posts the filter work to run 1000 ms later on this thread's Handler,
     * so the bitmap work happens on the UI thread. The try only covers posting. An exception
     * thrown inside run is not caught here, and the spinner would then stay visible.
     */
    @Override
    public void applyFilter(final ImageFilter filter, final int progress) {
        try {
            this.progressBar.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // position 0 restores the unfiltered preview
                    if (progress == 0) {
                        if (DoubleFrameActivity.this.gender.equalsIgnoreCase("Boy")) {
                            DoubleFrameActivity.this.photo1View.setImageBitmap(AppState.firstCroppedPhoto);
                        } else {
                            DoubleFrameActivity.this.photo2View.setImageBitmap(AppState.secondCroppedPhoto);
                        }
                    } else if (DoubleFrameActivity.this.gender.equalsIgnoreCase("Boy")) {
                        // The stored bitmap is copied to a mutable ARGB_8888 bitmap and only the
                        // copy is handed to the filter. Each filter therefore starts from the
                        // unfiltered photo instead of stacking on the previous result. Position 0
                        // shows firstCroppedPhoto, which is a different field from the firstPhoto
                        // filters read.
                        // A slot with no photo yet is left as it is.
                        if (AppState.firstPhoto != null)
                            DoubleFrameActivity.this.photo1View.setImageBitmap(filter.apply(AppState.firstPhoto.copy(Bitmap.Config.ARGB_8888, true)));
                    } else if (AppState.secondPhoto != null) {
                        DoubleFrameActivity.this.photo2View.setImageBitmap(filter.apply(AppState.secondPhoto.copy(Bitmap.Config.ARGB_8888, true)));
                    }
                    // Hides the spinner once the selected view has its new bitmap, or once the
                    // empty-slot case has skipped it.
                    DoubleFrameActivity.this.progressBar.setVisibility(View.GONE);
                }
            }, 1000);

        } catch (Exception exception) {
            exception.printStackTrace();
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stops sticker drag, zoom and selection gestures. Touching a sticker turns them back on
     * through the touch-down callback.
     */
    public void hideStickerEditing() {
        stickerView.setHandlingEnabled(false);
    }


    /**
     * Returns every tab label to black and every icon to its default drawable. Callers then
     * highlight at most one tab.
     */
    public void resetTabColors() {
        frameLabel.setTextColor(getResources().getColor(R.color.black));
        effectLabel.setTextColor(getResources().getColor(R.color.black));
        stickerLabel.setTextColor(getResources().getColor(R.color.black));
        textLabel.setTextColor(getResources().getColor(R.color.black));
        frameIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_frame));
        effectIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_effect));
        stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_stickers));
        textIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_text));
        textIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_text));
    }


    /**
     * Static entry point used by the photo button animation listeners to open the gallery.
     */
    public static void openPicker(DoubleFrameActivity activity) {
        activity.pickImage();
    }

    /**
     * Opens the system picker over external images with request code 1, which onActivityResult
     * treats as a photo pick.
     */
    public final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    public static void saveAndShare(DoubleFrameActivity activity) {
        // Saving is synchronous, so the share screen starts and this activity finishes only after
        // the write has succeeded.
        if (activity.saveImage()) {
            activity.openShareScreen();
        }
    }

    /** Returns whether the JPEG was written; a failure is told in a toast. */
    public boolean saveImage() {
        // Draws the container at its current laid-out size, including frame, photos and stickers.
        // It must run after layout, because a zero width or height makes createBitmap throw before
        // the try below.
        Bitmap capture = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        mainFrame.draw(new Canvas(capture));
        capturedBitmap = capture;

        Log.v("TAG", "saveImageInCache is called");


        // Files go into one named folder under the external storage root, which is created here if
        // absent.
        File folder = Environment.getExternalStorageDirectory();
        File directory = new File(folder.getAbsolutePath() + "/Love Photo Frame");
        directory.mkdirs();
        // Names follow year, month, day, an underscore, then hours, minutes and seconds. Two saves
        // in the same second get the same name, and FileOutputStream truncates the first file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String strDate = dateFormat.format(new Date());

        String filename = AppUtils.concat(strDate, ".jpeg");
        File outputFile = new File(directory, filename);
        outputFile.renameTo(outputFile);

        String fileUri = AppUtils.newBuilder("file://")
                .append(folder.getAbsolutePath())
                .append("/")
                .append("Love Photo Frame")
                .append("/")
                .append(filename).toString();
        // Set before the write is attempted, so it already holds the new path even if writing
        // fails.
        AppState.savedImagePath = folder.getAbsolutePath() + "/Love Photo Frame/" + filename;


        Log.d("cache uri=", fileUri);
        try {
            // Quality 100 is the highest JPEG setting. The stream closes when the block ends,
            // including when compress throws.
            try (OutputStream stream = new FileOutputStream(outputFile)) {
                capture.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
            }
            // Asks the media scanner to index the new file so the gallery can list it.
            DoubleFrameActivity.this.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(outputFile)));
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
            return false;
        }

    }
}
