/*
 * Shares an album image through the system chooser. It records the tapped index in the adapter's
 * selectedPosition, then builds an ACTION_SEND intent with a fixed caption and a store link. It
 * attaches the file as a content URI from FileProvider.
 */
package app.frame.ui;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {
    public final int position;
    public final AlbumAdapter adapter;


    public ShareClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The file below is looked up through selectedPosition, so this write has to come before
        // that read.
        adapter.selectedPosition = position;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        String contentText = "Love Photo Frame";
        contentText = contentText + "\n" + "Created By : " + "https://play.google.com/store/apps/details?id=calvavex.romantic.love.photo.frame.appmedia";
        shareIntent.putExtra(Intent.EXTRA_TEXT, contentText);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(adapter.context, "calvavex.romantic.love.photo.frame.appmedia.provider", new File(adapter.paths.get(adapter.selectedPosition))));
        adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }
}
