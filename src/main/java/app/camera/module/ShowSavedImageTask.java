/*
 * Posted to the fragment's main handler after a photo is saved: if the fragment is still active,
 * shows a short toast, puts the thumbnail on the thumbnail button and selects it.
 */
package app.camera.module;

import android.graphics.Bitmap;
import android.widget.Toast;

public class ShowSavedImageTask implements Runnable {

    public final CameraPhotoFragment fragment;
    public final Bitmap bitmap;

    public ShowSavedImageTask(CameraPhotoFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (fragment.isActive()) {
            Toast.makeText(fragment.context, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
            fragment.thumbnailButton.setImageBitmap(bitmap);
            fragment.selectControlButton(fragment.thumbnailButton);
        }
    }
}
