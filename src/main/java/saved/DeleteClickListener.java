/*
 * Confirms, then deletes the video the player screen is showing. A tap builds a dialog, and only
 * its positive button touches the file at the activity's video_path. On success it broadcasts
 * locally, shows a toast and finishes the activity; on failure it only shows a toast and leaves
 * the player open. The negative button just cancels the dialog.
 */
package saved;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_VideoPlayActivity;

import java.io.File;

/**
 * Asks before deleting the played video. On yes the file goes, the video list is told to reload
 * through "TAG_REFRESH_VIDEO", and the player closes.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final O_VideoPlayActivity activity;

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Delete Video");
        builder.setMessage("Are you sure you want to delete video?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // File.delete reports failure by returning false rather than throwing, so a
                // missing file or a refused delete takes the else branch.
                if (new File(activity.video_path).delete()) {
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("TAG_REFRESH_VIDEO"));
                    Toast.makeText(activity, "Delete Successfully", Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    Toast.makeText(activity, "Delete Failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    public DeleteClickListener(O_VideoPlayActivity activity) {
        this.activity = activity;
    }
}
