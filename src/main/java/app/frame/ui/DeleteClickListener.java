/*
 * Asks for confirmation before deleting an album image. On Yes it removes the file, its path in
 * the adapter's list and its row, then asks the media scanner to rescan the file's URI. The tapped
 * index is copied into the adapter's shared selectedPosition. The Yes handler reads that field
 * when it runs, not the captured position.
 */
package app.frame.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

public class DeleteClickListener implements View.OnClickListener {
    public final int position;
    public final AlbumAdapter adapter;


    public DeleteClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                File fdelete = new File(adapter.paths.get(adapter.selectedPosition));
                // If the file is already gone, the list and the rows are left as they are, and the
                // dialog is only dismissed.
                if (fdelete.exists()) {
                    fdelete.delete();
                    // The list entry must be removed before the notify calls, because RecyclerView
                    // expects getItemCount to already match the change it is told about.
                    adapter.paths.remove(adapter.selectedPosition);
                    // notify the removal and refresh the items after it
                    adapter.notifyItemRangeRemoved(adapter.selectedPosition, 1);
                    adapter.notifyItemRangeChanged(adapter.selectedPosition, adapter.paths.size());
                    // This is sent after the delete, so the scan of this URI finds the file gone.
                    adapter.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fdelete)));
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
