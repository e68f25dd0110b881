package app.ui.pager;

import app.camera.module.ControllerProvider;

/**
 * A Main ui Fragment
 */
public interface PageFragment extends ControllerProvider {

    /**
     * 先告诉是否被选择到
     *
     * @param selected
     */
    void setSelected(boolean selected);

    /**
     * 被选择
     */
    void onSelected();

}
