/*
 * Opens FullScreenViewActivity for a tapped album image. The only data it passes is the bound
 * index, in the "position" extra; no path or URI is sent.
 */
package app.frame.ui;

import android.content.Intent;
import android.view.View;

import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.FullScreenViewActivity;

public class OpenFullScreenListener implements View.OnClickListener {

    public final int position;
    public final AlbumAdapter adapter;


    public OpenFullScreenListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, FullScreenViewActivity.class);
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
