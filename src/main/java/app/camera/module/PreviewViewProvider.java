/*
 * Lets callers reach the preview's view without knowing which object owns it.
 */
package app.camera.module;

import android.view.View;

/**
 * Gives the view the camera preview is shown in.
 */
public interface PreviewViewProvider {
    View getView();
}
