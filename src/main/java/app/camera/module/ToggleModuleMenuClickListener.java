/*
 * Each tap flips the module menu panel between shown and dismissed, reading its state from
 * isShowing() rather than keeping a flag of its own.
 */
package app.camera.module;

import android.view.View;

/**
 * Toggles the module menu panel. It closes the main menu first so both are never open together,
 * and sets its anchor only once.
 */
public class ToggleModuleMenuClickListener implements View.OnClickListener {

    public final CameraModuleFragment module;

    public ToggleModuleMenuClickListener(CameraModuleFragment cameraModuleFragment) {
        module = cameraModuleFragment;
    }

    @Override
    public void onClick(View view) {
        if (!module.moduleMenuPanel.isShowing()) {
            if (module.menuPanel.isShowing()) {
                module.menuPanel.dismiss();
            }
            if (!module.moduleMenuPanel.hasAnchor()) {
                module.moduleMenuPanel.setAnchor(module.moduleMenuButton);
            }
            module.moduleMenuPanel.show();
            // Returning here keeps the dismiss below from closing the panel that was just shown.
            return;
        }
        module.moduleMenuPanel.dismiss();
    }
}
