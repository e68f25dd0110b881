package app.gallery;

import app.ui.pager.PageFragment;

/**
 * The gallery page of the main pager.
 */
public interface GalleryPage extends PageFragment {
}
