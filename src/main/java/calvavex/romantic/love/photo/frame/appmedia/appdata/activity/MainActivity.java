/*
 * Sends the user down one of two editing paths, recording the choice in shared AppState before
 * leaving. The single button sets frameType 1 and photoSlot 0, then opens the gallery picker with
 * request code 1. Its result is decoded into AppState.selectedPhoto before the crop screen starts.
 * The double button sets frameType 2 and starts the double editor directly, with no pick.
 */
package calvavex.romantic.love.photo.frame.appmedia.appdata.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

import calvavex.romantic.love.photo.frame.appmedia.R;
import state.AppState;

/** Frame choice: single (gallery pick, then crop, then single editor) or double (double editor). */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnSingleFrame).setOnClickListener(this);
        findViewById(R.id.btnDoubleFrame).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSingleFrame) {
            AppState.frameType = 1;
            AppState.photoSlot = 0;
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        } else {
            AppState.frameType = 2;
            startActivity(new Intent(this, DoubleFrameActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here without touching AppState, so any earlier selectedPhoto
        // stays. requestCode is not compared, so every OK result is read as an image URI.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Read through the content resolver: gallery content URIs need no file path.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // The bitmap is stored before the crop screen is started, so it is in place when that
            // screen opens.
            AppState.selectedPhoto = BitmapFactory.decodeStream(in);
            startActivity(new Intent(this, SampleCropActivity.class));
        } catch (IOException e) {
            // On a read failure the crop screen is not started and the user stays on this screen.
            e.printStackTrace();
        }
    }
}
