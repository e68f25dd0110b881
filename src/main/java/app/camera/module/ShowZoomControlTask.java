/*
 * Shows the fragment's zoom panel only when the open camera session reports the ZOOM feature;
 * nothing here ever hides the panel.
 */
package app.camera.module;

import android.view.View;

import cameracore.CameraCapabilities;
import cameracore.CameraSessionImpl;

public class ShowZoomControlTask implements Runnable {
   public final CameraModuleFragment module;

   public ShowZoomControlTask(CameraModuleFragment cameraModuleFragment) {
      this.module = cameraModuleFragment;
   }

   @Override
   public void run() {
      if (((CameraSessionImpl)module.cameraController).capabilities.supports(CameraCapabilities.CameraFeature.ZOOM)) {
         module.zoomPanel.setVisibility(View.VISIBLE);
      }
   }
}
