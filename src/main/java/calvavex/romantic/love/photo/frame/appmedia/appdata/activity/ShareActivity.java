/*
 * Shows the image saved by the single- or double-frame editor and offers ways to share it, view it
 * full screen, go home or open the album. onCreate reads AppState.frameType to pick which editor's
 * static capturedBitmap to display, and copies AppState.savedImagePath into imagePath. onClick
 * then builds ACTION_SEND intents from that path, either aimed at one app package or sent through
 * a chooser. Home, back and album each start another activity with FLAG_ACTIVITY_CLEAR_TOP and
 * finish this one; the album route first sets AppState.fromShareScreen. A rating dialog is posted
 * 100 ms after each creation, and a rating of four or more opens the store page.
 */
package calvavex.romantic.love.photo.frame.appmedia.appdata.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.lang.reflect.Method;

import calvavex.romantic.love.photo.frame.appmedia.R;
import calvavex.romantic.love.photo.frame.appmedia.appdata.mytouch.TouchImageView;
import state.AppState;
import util.AppUtils;

/**
 * Registered as the click listener for home and the four share icons in onCreate. The home icon's
 * listener is later replaced by an anonymous one, so only the share icons reach onClick.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView homeView;
    public TextView locationView, saveMessageView;

    public ImageView shareImageView,facebookView,instaView,moreView,whatsappView,albumView;
    /**
     * Source of the content URI and the file URI built in onClick, and of the location text set in
     * onCreate.
     */
    public String imagePath;
    /**
     * Back does not return to the previous screen. It starts MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which finishes any activities above an existing MainActivity in the
     * task, and then finishes this one. super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(ShareActivity.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(i);
        finish();
    }
    @Override
    public void onClick(View v) {
        // With no saved image for this screen there is nothing to share.
        if (imagePath == null) {
            return;
        }




        // Only the four share icon ids have cases. Any other id leaves the switch without action.
        switch (v.getId()) {
            case R.id.ivFacebook:
                // FileProvider.getUriForFile requires this authority to match the provider
                // declared in the manifest. imagePath is non-null here, checked above. This call
                // runs before the version check, on every API level.
                shareUri = FileProvider.getUriForFile(ShareActivity.this,
                        "calvavex.romantic.love.photo.frame.appmedia.provider",
                        new File(imagePath));
                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                facebookIntent.setType("image/*");


                String extraText = "Love Photo Frame" +
                        "\nCreated By : " +
                        "https://play.google.com/store/apps/details?id=calvavex.romantic.love.photo.frame.appmedia";

                facebookIntent.putExtra(Intent.EXTRA_TEXT, extraText);

                // On API 24 and above the provider's content URI is attached. Older versions get a
                // plain file URI of the same path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    facebookIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } else {
                    facebookIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                }

                // setPackage limits resolution to that one app. If it is not installed,
                // startActivity throws ActivityNotFoundException, which the broad catch turns into
                // a long toast; any other exception from startActivity gives the same message.
                try {
                    facebookIntent.setPackage("com.facebook.katana");
                    startActivity(facebookIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivInsta:
                // shareUri is overwritten on every press, so it holds the URI of the most recent
                // single-app share.
                shareUri = FileProvider.getUriForFile(ShareActivity.this,
                        "calvavex.romantic.love.photo.frame.appmedia.provider",
                        new File(imagePath));
                Intent instaIntent = new Intent(Intent.ACTION_SEND);
                instaIntent.setType("image/*");


                String extraText1 = "Love Photo Frame" +
                        "\nCreated By : " +
                        "https://play.google.com/store/apps/details?id=calvavex.romantic.love.photo.frame.appmedia";

                instaIntent.putExtra(Intent.EXTRA_TEXT, extraText1);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    instaIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } else {
                    instaIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                }

                try {
                    instaIntent.setPackage("com.instagram.android");
                    startActivity(instaIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivMore:

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");

                String extraText2 = "Love Photo Frame" +
                        "\nCreated By : " +
                        "https://play.google.com/store/apps/details?id=calvavex.romantic.love.photo.frame.appmedia";

                share.putExtra(Intent.EXTRA_TEXT, extraText2);

                // Set the URI of the image or file to share
                File fileUri = new File(imagePath);
                // The result goes into a local variable, so shareUri keeps whatever value it had
                // before.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "calvavex.romantic.love.photo.frame.appmedia.provider", fileUri);
                share.putExtra(Intent.EXTRA_STREAM, uri);

                // createChooser wraps the intent so the user picks a target each time, even when a
                // default handler exists.
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;
            case R.id.ivWhatsapp:
                shareUri = FileProvider.getUriForFile(ShareActivity.this,
                        "calvavex.romantic.love.photo.frame.appmedia.provider",
                        new File(imagePath));
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("image/*");


                String extraText3 = "Love Photo Frame" +
                        "\nCreated By : " +
                        "https://play.google.com/store/apps/details?id=calvavex.romantic.love.photo.frame.appmedia";

                whatsappIntent.putExtra(Intent.EXTRA_TEXT, extraText3);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } else {
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                }

                try {
                    whatsappIntent.setPackage("com.whatsapp");
                    startActivity(whatsappIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    /**
     * Written only by the three single-app cases, each of which reads it straight back in the same
     * case.
     */
    public Uri shareUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set on the window before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        // On API 24 and above this looks up the StrictMode method by reflection and invokes it
        // statically. Any failure in lookup or invocation is printed, and creation continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        // Every id here must exist in activity_share. A missing one leaves its field null, and the
        // listener calls below would then throw.
        homeView = (ImageView) findViewById(R.id.icHome);
        albumView = (ImageView) findViewById(R.id.icAlbum);
        shareImageView = (ImageView) findViewById(R.id.main_share_image);
        saveMessageView = (TextView) findViewById(R.id.txt_save);
        locationView = (TextView) findViewById(R.id.txt_location);
        moreView = (ImageView) findViewById(R.id.ivMore);
        facebookView = (ImageView) findViewById(R.id.ivFacebook);
        instaView = (ImageView) findViewById(R.id.ivInsta);
        whatsappView = (ImageView) findViewById(R.id.ivWhatsapp);


        // Home is registered here and registered again below with its own listener, which replaces
        // this one.
        homeView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        facebookView.setOnClickListener(this);
        instaView.setOnClickListener(this);
        whatsappView.setOnClickListener(this);

        {
            // imagePath is only assigned when frame type 1 or 2 has a captured bitmap. Otherwise
            // it stays null, and the share buttons then do nothing.
            if (AppState.frameType == 1) {
                if (SingleFrameActivity.capturedBitmap != null) {
                    imagePath = AppState.savedImagePath;
                    shareImageView.setImageBitmap(SingleFrameActivity.capturedBitmap);
                }
            } else if (AppState.frameType == 2) {
                if (DoubleFrameActivity.capturedBitmap != null) {
                    imagePath = AppState.savedImagePath;
                    shareImageView.setImageBitmap(DoubleFrameActivity.capturedBitmap);
                }
            }
        }

        saveMessageView.setText(null);
        saveMessageView.setText("Image Has Been Saved.");
        // Built from imagePath exactly as assigned above, so it reflects the same frame-type
        // decision.
        locationView.setText(AppUtils.newBuilder("Location :").append(imagePath).toString());

        homeView.setVisibility(View.VISIBLE);
        albumView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
        // Same navigation as onBackPressed: clear back to MainActivity, then finish.
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ShareActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before openAlbum starts MyAlbumActivity, so it is already true
                // when that activity is created.
                AppState.fromShareScreen = true;
                openAlbum();
            }
        });
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a translucent, untitled dialog sized to the display's full pixel width and
                // height. It shows the same captured bitmap in a TouchImageView and closes on a
                // touch outside.
                final Dialog dialog = new Dialog(ShareActivity.this, android.R.style.Theme_Translucent);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Metrics are in pixels. They are truncated from double to int when passed to
                // setLayout.
                double y = displayMetrics.heightPixels;
                double x = displayMetrics.widthPixels;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // setContentView must come before the findViewById calls below, because the image
                // view lives in this dialog layout.
                dialog.setContentView(R.layout.activity_full_screen_view1);

                dialog.getWindow().setLayout((int) x, (int) y);
                dialog.setCanceledOnTouchOutside(true);
                TouchImageView ivLocaImage;
                // Same frame-type choice as in onCreate. If neither branch sets a bitmap, the
                // dialog still opens with only its layout content.
                if (AppState.frameType == 1) {
                    if (SingleFrameActivity.capturedBitmap != null) {
                        ivLocaImage = (TouchImageView) dialog.findViewById(R.id.iv_image);
                        ivLocaImage.setImageBitmap(SingleFrameActivity.capturedBitmap);
                    }
                } else if (AppState.frameType == 2) {
                    if (DoubleFrameActivity.capturedBitmap != null) {
                        ivLocaImage = (TouchImageView) dialog.findViewById(R.id.iv_image);
                        ivLocaImage.setImageBitmap(DoubleFrameActivity.capturedBitmap);
                    }
                }
                dialog.show();

            }
        });

        // Handler() binds to the looper of the thread running onCreate, the main thread. The
        // rating dialog therefore appears on that thread 100 ms after each onCreate, including
        // after a configuration change recreates the activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showRateDialog();
            }
        }, 100L);
    }

    /**
     * Starts MyAlbumActivity with CLEAR_TOP and finishes this screen, so pressing back from the
     * album cannot return here.
     */
    public void openAlbum() {
        Intent i = new Intent(ShareActivity.this, MyAlbumActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    public void openPlayStore() {
        final String appPackageName = this.getPackageName();
        // The store details URI is built from the market scheme and this app's own package name.
        Uri uri = Uri.parse(AppUtils.newBuilder("market://details?id=").append(appPackageName).toString());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // NEW_TASK together with CLEAR_TASK starts the store in a fresh task, clearing any
        // existing task for it first.
        myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // startActivity throws ActivityNotFoundException when no installed app handles the market
        // scheme. That case alone is caught and reported with a toast.
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Shows a cancelable, untitled rating dialog. Every rating change is checked: below 4 shows a
     * hint and keeps the dialog open, while 4 or more thanks the user, opens the store and cancels
     * the dialog. For example, 3.5 stays open and 4.0 opens the store.
     */
    @SuppressLint("ResourceType")
    public void showRateDialog() {
        final Dialog rateDialog = new Dialog(this, R.style.MyDialog);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setCancelable(true);
        rateDialog.setContentView(R.layout.rate_dialog);
        SimpleRatingBar rateBar = rateDialog.findViewById(R.id.rate_bar);
        rateBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, final float rating, boolean fromUser) {
                // The comparison is on a float, so 3.9 still counts as below four.
                if (rating < 4) {
                    Toast.makeText(getApplicationContext(), "Give 4 or More star for publish the review", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Thanks for Rating", Toast.LENGTH_LONG).show();
                    openPlayStore();
                    rateDialog.cancel();
                }
            }
        });
        rateDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back is acted on only at key-up. Returning false also lets the dialog's default
                // key handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    rateDialog.cancel();
                }
                return false;
            }
        });
        // The rate text works as a dismiss button. It cancels without opening the store, whatever
        // rating is shown.
        TextView rate_ok =  rateDialog.findViewById(R.id.rate);
        rate_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.cancel();
            }
        });
        rateDialog.show();
    }

}
