package calvavex.romantic.love.photo.frame.appmedia.appdata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.frame.ui.AlbumAdapter;
import calvavex.romantic.love.photo.frame.appmedia.R;
import state.AppState;

/**
 * Lists the images the editors saved under "Love Photo Frame", newest first.
 */
public class MyAlbumActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        RecyclerView albumList = findViewById(R.id.rvAlbum);
        albumList.setLayoutManager(new GridLayoutManager(this, 2));
        albumList.setAdapter(new AlbumAdapter(this, listImages()));
    }

    /** The saved JPEG paths; the names are save times, so reverse name order is newest first. */
    public static ArrayList<String> listImages() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "Love Photo Frame").listFiles();
        if (files != null) {
            Arrays.sort(files, Collections.reverseOrder());
            for (File f : files) {
                if (f.getName().toLowerCase().matches(".*\\.jpe?g")) paths.add(f.getAbsolutePath());
            }
        }
        return paths;
    }

    @Override
    public void onBackPressed() {
        // Opened from the share screen (which finished): back goes where its own back goes.
        if (AppState.fromShareScreen) {
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        finish();
    }
}
