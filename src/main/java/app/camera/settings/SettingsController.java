package app.camera.settings;

/**
 * What a page hands out through ControllerProvider.getController for its settings.
 */
public interface SettingsController {
}
