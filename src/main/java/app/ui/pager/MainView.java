package app.ui.pager;

/**
 * In MainPagerFragment, page getters return null until the pages are created.
 */
public interface MainView {
    app.gallery.GalleryPage getGalleryPage();

    PageFragment getCurrentPage();

    void setCurrentIndex(int index);

    int getPageIndex();

    void refreshPages();

    camera.CameraPage getCameraPage();

    /** The camera page's name for setCurrentIndex. */
    default void setPage(int index) {
        setCurrentIndex(index);
    }

    /** What the camera page compares the current page with: the camera page. */
    default camera.CameraPage getCameraPageIndex() {
        return getCameraPage();
    }
}
