/*
 * Click handler that toggles the fragment's main menu panel: a showing panel is dismissed and a
 * hidden one is shown.
 */
package app.camera.module;

import android.view.View;

public class ToggleMenuClickListener implements View.OnClickListener {
    public final CameraModuleFragment module;

    public ToggleMenuClickListener(CameraModuleFragment cameraModuleFragment) {
        this.module = cameraModuleFragment;
    }

    @Override
    public void onClick(View view) {
        if (!module.menuPanel.isShowing()) {
            // The module menu is closed first so the two popups are not open together. The anchor
            // is set only when the panel has none, normally on its first show.
            if (module.moduleMenuPanel.isShowing()) {
                module.moduleMenuPanel.dismiss();
            }
            if (!module.menuPanel.hasAnchor()) {
                module.menuPanel.setAnchor(module.menuButton);
            }
            module.menuPanel.show();
            return;
        }
        module.menuPanel.dismiss();
    }
}
