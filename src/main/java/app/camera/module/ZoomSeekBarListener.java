/*
 * Turns zoom seek-bar movement into camera zoom. While the module is active, each progress change
 * becomes a zoom value on the UI thread. That value is applied on the camera handler to both the
 * preview and capture settings, then pushed with update(). A closed camera, a camera without zoom,
 * or an error causes the change to be skipped.
 */
package app.camera.module;

import android.widget.SeekBar;

import cameracore.CameraCapabilities;
import cameracore.CameraSessionImpl;

public class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final CameraModuleFragment module;

   public ZoomSeekBarListener(CameraModuleFragment cameraModuleFragment) {
      module = cameraModuleFragment;
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (module.isActive()) {
         // For example, progress 50 gives 0.5 and so a zoom of 1.5, progress 100 gives 2.0, and
         // progress 0 stays 0.0.
         float fraction = progress / 100.0F;
         // any positive progress maps to a zoom of 1.0 and above
         final float zoom = fraction > 0.0F ? fraction + 1.0F : fraction;
         module.cameraHandler.post(new Runnable() {
            @Override
            public void run() {
               CameraSessionImpl camera = (CameraSessionImpl) module.cameraController;
               if (camera.isOpen()) {
                  try {
                     if (camera.capabilities.supports(CameraCapabilities.CameraFeature.ZOOM)) {
                        camera.previewSettings.zoom = zoom;
                        camera.settings.zoom = zoom;
                        camera.update();
                     }
                  } catch (Exception e) {
                     e.getMessage();
                  }
               }
            }
         });
      }

   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
