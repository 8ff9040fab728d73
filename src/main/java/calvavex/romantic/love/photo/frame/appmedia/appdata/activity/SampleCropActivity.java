/*
 * Lets the user crop one of the photos held in static AppState fields and writes the crop back
 * into static fields. onCreate picks the source bitmap by AppState.photoSlot, loads it into a
 * CropImageView, highlights the free-form option and wires every option and button to onClick.
 * onClick changes the crop ratio through resetSelection plus one highlight, or rotates the image,
 * or on Done plays a jump animation whose end stores the crop and calls navigateNext. navigateNext
 * either returns RESULT_OK or starts SingleFrameActivity, chosen by AppState.frameType, and
 * finishes this screen on both paths.
 */
package calvavex.romantic.love.photo.frame.appmedia.appdata.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.isseiaoki.simplecropview.CropImageView;

import state.AppState;

import androidx.appcompat.app.AppCompatActivity;

import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.SplashActivity;

/**
 * Crop screen for the photo chosen by AppState.photoSlot. Done writes the crop back to the state
 * that matches that slot, then either returns to the caller or opens SingleFrameActivity,
 * depending on AppState.frameType.
 */
public class SampleCropActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the crop outlives this activity after finish(); it is written only when photoSlot
     * is neither 1 nor 2, since slots 1 and 2 write into AppState instead.
     */
    public static Bitmap croppedBitmap = null;

    /**
     * Reference to whichever AppState bitmap photoSlot selects, read once in onCreate and handed
     * to Glide.
     */
    public Bitmap sourceBitmap;

    /**
     * Each crop option has a layout (ids lll_*) that takes the click, an icon (ll_*) tinted black
     * when selected and a label (tv_*) turned black when selected; the ratio fields are split
     * across this line and the one two lines below.
     */
    public LinearLayout originalLayout, square1x1Layout, ratio3x4Layout, ratio4x3Layout, ratio6x4Layout, freeLayout;
    public ImageView backButton, doneButton, rotateLeftButton, rotateRightButton, freeIcon, originalIcon, square1x1Icon, ratio3x4Icon, ratio4x3Icon, ratio4x6Icon, ratio6x4Icon, ratio16x9Icon, ratio9x16Icon;
    public LinearLayout ratio4x6Layout, ratio16x9Layout, ratio9x16Layout;
    public CropImageView cropView;
    public TextView freeText, originalText, square1x1Text, ratio3x4Text, ratio4x3Text, ratio4x6Text, ratio6x4Text, ratio16x9Text, ratio9x16Text;

    /**
     * Loaded once in onCreate and reused for every Done press, so its listener is shared across
     * presses.
     */
    public Animation jumpAnimation;

    @Override
    public  void onBackPressed() {
        // The on-screen back icon also routes here through onClick, so both back paths share this
        // handler.
        BackPressHandler.handleBackPress(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before every findViewById below, which would otherwise return null.
        setContentView( calvavex.romantic.love.photo.frame.appmedia.R.layout.activity_samplecrop);
        jumpAnimation = AnimationUtils.loadAnimation(SampleCropActivity.this, calvavex.romantic.love.photo.frame.appmedia.R.anim.jump);

        cropView = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.cropImageView);

        /* Initialize Layouts */
        freeLayout = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.lll_free);
        originalLayout = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.lll_Original);
        square1x1Layout = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.lll_1_1);
        ratio3x4Layout = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.lll_3_4);
        ratio4x3Layout = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.lll_4_3);
        ratio4x6Layout = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.lll_4_6);
        ratio6x4Layout = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.lll_6_4);
        ratio9x16Layout = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.lll_9_16);
        ratio16x9Layout = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.lll_16_9);

        /* Initialize ImageView icons */
        freeIcon = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.ll_free);
        originalIcon = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.ll_Original);
        square1x1Icon = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.ll_1_1);
        ratio3x4Icon = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.ll_3_4);
        ratio4x3Icon = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.ll_4_3);
        ratio4x6Icon = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.ll_4_6);
        ratio6x4Icon = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.ll_6_4);
        ratio9x16Icon = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.ll_9_16);
        ratio16x9Icon = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.ll_16_9);

        /* Initialize TextViews */
        freeText = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.tv_free);
        originalText = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.tv_Original);
        square1x1Text = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.tv_1_1);
        ratio3x4Text = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.tv_3_4);
        ratio4x3Text = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.tv_4_3);
        ratio4x6Text = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.tv_4_6);
        ratio6x4Text = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.tv_6_4);
        ratio9x16Text = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.tv_9_16);
        ratio16x9Text = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.tv_16_9);

        // Any exception in this block is only printed; the steps after the failing one do not run,
        // so views later in the block may be left without click listeners.
        try {
            // Needs all nine icon and nine label fields found above; called earlier it would throw
            // on a null view and skip the rest of setup.
            resetSelection();

            // This highlight must match the default FREE mode set below, or the selected
            // option will not show the active mode.
            freeIcon.setColorFilter(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
            freeText.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));

            cropView.setCropMode(CropImageView.CropMode.FREE); // Set default crop mode
            cropView.setCompressQuality(100); // Quality 100%

            doneButton = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.ivdone);
            backButton = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.ivback);
            rotateLeftButton = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.buttonRotateLeft);
            rotateRightButton = findViewById(calvavex.romantic.love.photo.frame.appmedia.R.id.buttonRotateRight);

            // Slot 1 maps to firstPhoto, slot 2 to secondPhoto, and any other value, such as 0 or
            // 3, falls through to selectedPhoto.
            if (AppState.photoSlot == 1) {
                sourceBitmap = AppState.firstPhoto;
            } else if (AppState.photoSlot == 2) {
                sourceBitmap = AppState.secondPhoto;
            } else {
                sourceBitmap = AppState.selectedPhoto;
            }

            // Glide loads the bitmap only when the view holds none yet; otherwise a toast is shown
            // and the view keeps its current image. Disabling both disk and memory caching means
            // Glide neither stores nor reuses a cached copy, so each visit shows the bitmap the
            // slot holds at that moment.
            if (cropView.getImageBitmap() == null) {
                Glide.with(this).asBitmap().load(sourceBitmap).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(cropView);
            } else {
                Toast.makeText(this, "Image corrupted", Toast.LENGTH_SHORT).show();
            }

            // All nine option layouts share this activity as listener; onClick tells them apart by
            // view id.
            freeLayout.setOnClickListener(this);
            originalLayout.setOnClickListener(this);
            square1x1Layout.setOnClickListener(this);
            ratio3x4Layout.setOnClickListener(this);
            ratio4x3Layout.setOnClickListener(this);
            ratio4x6Layout.setOnClickListener(this);
            ratio6x4Layout.setOnClickListener(this);
            ratio9x16Layout.setOnClickListener(this);
            ratio16x9Layout.setOnClickListener(this);

            /* Set click listeners for buttons */
            doneButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            rotateLeftButton.setOnClickListener(this);
            rotateRightButton.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Returns the crop result to the caller or opens the frame editor */
    public void navigateNext() {
        // A frameType of 2 returns RESULT_OK with no data Intent, so the crop reaches other
        // screens only through the static fields written before this call; any other value opens
        // SingleFrameActivity instead.
        if (AppState.frameType == 2) {
            setResult(RESULT_OK);
            finish();
            if (SplashActivity.interstitialAd.a())
                SplashActivity.interstitialAd.a.c();
        } else {
            startActivity(new Intent(SampleCropActivity.this, SingleFrameActivity.class));
            finish();
            if (SplashActivity.interstitialAd.a())
                SplashActivity.interstitialAd.a.c();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Each branch below matches one clicked view id; an unmatched id does nothing.
            int id = v.getId();

            if (id == calvavex.romantic.love.photo.frame.appmedia.R.id.ivback) {
                onBackPressed();

            } else if (id == calvavex.romantic.love.photo.frame.appmedia.R.id.ivdone) {
                // Cropping waits for the jump animation to end rather than happening on the tap
                // itself. setAnimationListener replaces any listener set by an earlier Done press,
                // so only the latest one runs.
                doneButton.startAnimation(jumpAnimation);
                jumpAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // photoSlot is read when the animation ends, not when Done was tapped. For
                        // slots 1 and 2 each of the two fields gets the result of its own
                        // getCroppedBitmap call.
                        if (AppState.photoSlot == 1) {
                            AppState.firstPhoto = cropView.getCroppedBitmap();
                            AppState.firstCroppedPhoto = cropView.getCroppedBitmap();
                        } else if (AppState.photoSlot == 2) {
                            AppState.secondPhoto = cropView.getCroppedBitmap();
                            AppState.secondCroppedPhoto = cropView.getCroppedBitmap();
                        } else {
                            // Any other slot leaves AppState.selectedPhoto untouched and stores
                            // the crop only in the static croppedBitmap.
                            croppedBitmap = cropView.getCroppedBitmap();
                        }

                        // Runs after the crop is stored, so whichever screen comes next already
                        // sees the new bitmap.
                        navigateNext();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            } else if (id == calvavex.romantic.love.photo.frame.appmedia.R.id.buttonRotateLeft) {
                // Each tap turns the image by a quarter; four taps in one direction bring it back
                // to its starting orientation.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D); // Rotate left

            } else if (id == calvavex.romantic.love.photo.frame.appmedia.R.id.buttonRotateRight) {
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D); // Rotate right

            } else if (id == calvavex.romantic.love.photo.frame.appmedia.R.id.lll_free) {
                // Every option branch follows the same order: clear all highlights, mark the
                // tapped option black, then set its mode; marking before clearing would leave the
                // new option white.
                resetSelection();
                freeIcon.setColorFilter(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                freeText.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                cropView.setCropMode(CropImageView.CropMode.FREE);
            } else if (id == calvavex.romantic.love.photo.frame.appmedia.R.id.lll_Original) {
                resetSelection();
                originalIcon.setColorFilter(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                originalText.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                // The Original option uses FIT_IMAGE, which keeps the frame at the image's own
                // aspect ratio, for example 4000 by 3000 pixels giving a 4:3 frame.
                cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
            } else if (id == calvavex.romantic.love.photo.frame.appmedia.R.id.lll_1_1) {
                resetSelection();
                square1x1Icon.setColorFilter(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                square1x1Text.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                cropView.setCropMode(CropImageView.CropMode.SQUARE);
            } else if (id == calvavex.romantic.love.photo.frame.appmedia.R.id.lll_3_4) {
                resetSelection();
                ratio3x4Icon.setColorFilter(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                ratio3x4Text.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
            } else if (id == calvavex.romantic.love.photo.frame.appmedia.R.id.lll_4_3) {
                resetSelection();
                ratio4x3Icon.setColorFilter(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                ratio4x3Text.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
            } else if (id == calvavex.romantic.love.photo.frame.appmedia.R.id.lll_4_6) {
                resetSelection();
                ratio4x6Icon.setColorFilter(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                ratio4x6Text.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                // No CropMode constant is used for 4:6 and 6:4, so these two set a custom ratio as
                // width then height; 4:6 on a frame 600 pixels tall gives a width of 400.
                cropView.setCustomRatio(4, 6);
            } else if (id == calvavex.romantic.love.photo.frame.appmedia.R.id.lll_6_4) {
                resetSelection();
                ratio6x4Icon.setColorFilter(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                ratio6x4Text.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                // Swapping the arguments gives the landscape form, so a frame 600 pixels wide is
                // 400 pixels tall.
                cropView.setCustomRatio(6, 4);
            } else if (id == calvavex.romantic.love.photo.frame.appmedia.R.id.lll_9_16) {
                resetSelection();
                ratio9x16Icon.setColorFilter(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                ratio9x16Text.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                // Width to height is 9 to 16, so a frame 900 pixels wide is 1600 pixels tall.
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            } else if (id == calvavex.romantic.love.photo.frame.appmedia.R.id.lll_16_9) {
                resetSelection();
                ratio16x9Icon.setColorFilter(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                ratio16x9Text.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.black));
                cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the superclass call.
        super.onResume();
    }

    /**
     * Returns all nine options to the unselected look: a null color filter removes each icon's
     * tint and every label turns white. Callers then mark exactly one option, so after any option
     * tap only that option shows black.
     */
    public final void resetSelection() {
        freeIcon.setColorFilter(null);
        originalIcon.setColorFilter(null);
        square1x1Icon.setColorFilter(null);
        ratio3x4Icon.setColorFilter(null);
        ratio4x3Icon.setColorFilter(null);
        ratio4x6Icon.setColorFilter(null);
        ratio6x4Icon.setColorFilter(null);
        ratio9x16Icon.setColorFilter(null);
        ratio16x9Icon.setColorFilter(null);

        freeText.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.white));
        originalText.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.white));
        square1x1Text.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.white));
        ratio3x4Text.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.white));
        ratio4x3Text.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.white));
        ratio4x6Text.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.white));
        ratio6x4Text.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.white));
        ratio9x16Text.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.white));
        ratio16x9Text.setTextColor(getResources().getColor(calvavex.romantic.love.photo.frame.appmedia.R.color.white));
    }
}
