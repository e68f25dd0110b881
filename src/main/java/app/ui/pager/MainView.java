/*
 * Operations the main pager exposes: page lookup, switching the capture index, and refreshing
 * pages.
 */
package app.ui.pager;

public interface MainView {
    app.gallery.GalleryPage getGalleryPage();

    PageFragment getCurrentPage();

    void setCurrentIndex(int index);

    int getPageIndex();

    void refreshPages();

    camera.CameraPage getCameraPage();
}
