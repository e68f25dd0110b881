/*
 * Static helpers that test a name string alone, without touching the file system.
 */
package app.filefilter;

import java.util.Locale;

/**
 * Tests on bare file names.
 */
public final class FileNames {

    public static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    /**
     * True for names ending in an image extension, in any case.
     */
    public static boolean isImageFileName(String name) {
        // Locale.ROOT keeps the lowercasing independent of the device language, so PHOTO.JPG
        // matches .jpg under any locale.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesPrefix(String prefix, String name) {
        // Case-sensitive, unlike isImageFileName; an empty prefix matches every name.
        return name.startsWith(prefix);
    }
}
