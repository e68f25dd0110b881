/*
 * Contract for preview controllers that attach to a container and expose their view.
 */
package app.camera.controller;

import android.view.View;
import android.view.ViewGroup;

public interface PreviewController extends CameraController {
    void attachToContainer(ViewGroup container);

    View getView();
}
