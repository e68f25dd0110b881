/*
 * Only the Context constructor exists, so it is built in code; XML inflation needs a constructor
 * taking an AttributeSet.
 */
package app.camera.view;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface the camera preview is drawn on.
 */
public class PreviewSurface extends SurfaceView {
    public PreviewSurface(Context context) {
        super(context);
    }
}
