/*
 * Filename filter that accepts the names FileNames judges to be images, ignoring the directory,
 * with one shared instance.
 */
package app.filefilter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 图片过滤
 */
public final class ImageFileFilter implements FilenameFilter {
    public final static ImageFileFilter INSTANCE = new ImageFileFilter();

    @Override
    public boolean accept(File dir, String name) {
        return FileNames.isImageFileName(name);
    }


}
