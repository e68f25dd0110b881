package controls;

/**
 * A camera module's settings controller, as its page hands it out.
 */
public interface SettingsController extends app.camera.settings.SettingsController {
}
