/*
 * Main-thread step, posted by VideoModule with a bitmap it has already scaled and shadowed. It
 * shows that bitmap on the thumbnail button, selects the button, unlocks the host UI and shows a
 * short toast.
 */
package app.camera.module;

import android.graphics.Bitmap;
import android.widget.Toast;

public class ShowSavedThumbnailTask implements Runnable {
    public final Bitmap bitmap;
    public final VideoModule module;

    public ShowSavedThumbnailTask(VideoModule videoModule, Bitmap bitmap) {
        this.module = videoModule;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        module.thumbnailButton.setImageBitmap(bitmap);
        module.selectControlButton(module.thumbnailButton);
        module.host.unlockUi();

        Toast.makeText(module.context, "Video Saved Successfully", Toast.LENGTH_SHORT).show();
    }
}
