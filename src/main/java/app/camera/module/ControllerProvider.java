/*
 * Declares a single accessor that returns a SettingsController.
 */
package app.camera.module;

import app.camera.settings.SettingsController;

public  interface ControllerProvider {
     SettingsController getController();
}
