/*
 * Lets the pager's camera page hand its camera session to whoever holds the page.
 */
package camera;

import app.ui.pager.PageFragment;

/**
 * The camera page of the main pager.
 */
public interface CameraPage extends PageFragment {
    CameraApi getCameraController();
}
