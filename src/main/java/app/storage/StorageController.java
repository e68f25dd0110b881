/*
 * Keeps what photo saving needs: the application context, the save folder, a ContentStorage and a
 * FolderObserver for that folder. A SaveTask holds one JPEG and writes it with mirror and flip
 * baked into the pixels, while the rotation is stored only as the EXIF orientation; SaveRunnable
 * drives prepare, save and onSaved in that order.
 */
package app.storage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.promo.AppComponent;
import app.util.FolderObserver;
import common.Constants;

/**
 * Saves photos into the save folder on its handler's thread and watches that folder, telling the
 * gallery's video list to reload when something in it changes. handler is set, and started
 * raised, by the owner while it runs.
 */
public class StorageController {
    public Context context;
    public AppComponent component;
    public File folder = Constants.saveFolder;
    public boolean started;
    public Handler handler;
    public ContentStorage storage;
    public FolderObserver folderObserver;
    /**
     * The constructor does not add this listener to folderObserver.listeners, so it gets events
     * only once it is added there.
     */
    public FolderObserver.Listener folderListener = new FolderObserver.Listener() {
        @Override
        public void onFolderChanged(int event, String path) {
            // Sent with the application context kept at construction, so no activity is involved
            // in the broadcast.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("TAG_REFRESH_VIDEO"));
        }
    };

    public StorageController(Context context, AppComponent component) {
        // Storing the application context means the controller holds no reference to the activity
        // context it was given.
        this.context = context.getApplicationContext();
        this.component = component;
        storage = new ContentStorage(this.context);
        // The observer's path is fixed here, so a later change to folder does not move what is
        // watched.
        folderObserver = new FolderObserver(folder.getPath());
    }

    /**
     * One JPEG to save. prepare sets rotation, mirror and flip just before the save; onSaved
     * gets the saved file's path, or null when it could not be written.
     */
    public abstract static class SaveTask {
        public final byte[] data;
        /** Clockwise degrees the picture is to be turned when shown, stored as its EXIF orientation. */
        public int rotation;
        /** Left and right exchanged. */
        public boolean mirror;
        /** Top and bottom exchanged. */
        public boolean flip;

        public SaveTask(byte[] data, int width, int height) {
            this.data = data;
        }

        public abstract void prepare();

        public abstract void onSaved(String path);

        /**
         * Writes the JPEG as "IMG_<date>.jpg" into the folder: the bytes as they are, or, with
         * mirror or flip, the picture redrawn with them applied.
         */
        public String save(File folder) {
            folder.mkdirs();
            String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
            File file = new File(folder, name);
            try (OutputStream out = new FileOutputStream(file)) {
                if (mirror || flip) {
                    // decodeByteArray returns null for bytes it cannot decode. The getWidth call
                    // below then throws a NullPointerException, which the RuntimeException catch
                    // turns into a deleted file and a null result.
                    Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // Mirror and flip are meant as the picture is shown: after a quarter turn
                    // the stored picture's axes are the other way round.
                    boolean quarterTurn = rotation % 180 != 0;
                    Matrix matrix = new Matrix();
                    // For example, rotation 90 with mirror on and flip off gives a quarter turn,
                    // so the x scale takes flip (1) and the y scale takes mirror (-1). The stored
                    // picture is turned top to bottom, which reads as left to right once shown
                    // turned 90 degrees.
                    matrix.setScale((quarterTurn ? flip : mirror) ? -1 : 1, (quarterTurn ? mirror : flip) ? -1 : 1);
                    // Scaling by plus or minus 1 keeps the size, so the new bitmap has the decoded
                    // picture's width and height.
                    Bitmap turned = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
                    // Bitmap.compress writes no EXIF data, which is why the orientation is written
                    // separately afterwards.
                    turned.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    turned.recycle();
                    picture.recycle();
                } else {
                    out.write(data);
                }
            } catch (IOException | RuntimeException e) {
                // The catch runs after the stream has been closed, so the partly written file can
                // be removed and no broken picture is left in the folder.
                file.delete();
                return null;
            }
            // A failed orientation write still returns the path; the picture is kept without that
            // tag.
            try {
                ExifInterface exif = new ExifInterface(file.getPath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation(rotation)));
                exif.saveAttributes();
            } catch (IOException e) {
                e.getMessage();
            }
            return file.getPath();
        }

        public static int exifOrientation(int degrees) {
            // Brings any angle into 0 to 359 first: -90 gives 270 and 450 gives 90. Angles that
            // are not a multiple of 90 fall to normal.
            switch ((degrees % 360 + 360) % 360) {
                case 90:
                    return ExifInterface.ORIENTATION_ROTATE_90;
                case 180:
                    return ExifInterface.ORIENTATION_ROTATE_180;
                case 270:
                    return ExifInterface.ORIENTATION_ROTATE_270;
                default:
                    return ExifInterface.ORIENTATION_NORMAL;
            }
        }
    }
}
