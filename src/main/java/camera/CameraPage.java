package camera;

import app.camera.settings.SettingsController;
import app.ui.pager.PageFragment;

/**
 * The camera page of the main pager. The pager's calls are the page's own under its names.
 */
public interface CameraPage extends PageFragment {
    CameraApi getCameraController();

    SettingsController getSettingsController();

    void onPageVisible();

    void setResumed(boolean resumed);

    default CameraApi getApi() {
        return getCameraController();
    }

    @Override
    default SettingsController getController() {
        return getSettingsController();
    }

    @Override
    default void setSelected(boolean selected) {
        setResumed(selected);
    }

    @Override
    default void onSelected() {
        onPageVisible();
    }
}
