package app.camera.module;

/**
 * A camera module page: it hands its camera controllers the settings controller they reach
 * its views through.
 */
public interface ModulePage extends ControllerProvider {
}
