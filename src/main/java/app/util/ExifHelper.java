/*
 * Turns the EXIF orientation tag into a clockwise turn in degrees, keeping only the rotation part
 * of orientations that also mirror.
 */
package app.util;

import androidx.exifinterface.media.ExifInterface;

import app.exif.ExifParser;

/**
 * EXIF values as the camera uses them.
 */
public class ExifHelper {
    /** The picture's clockwise turn in degrees, or -1 when the EXIF block tells none. */
    public static int readOrientation(ExifParser parser) {
        // ORIENTATION_UNDEFINED as the default sends a missing tag to the -1 branch, the same as
        // an unknown value.
        int orientation = parser.exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
            // The two plain flip orientations give 0 here, so a mirrored-only picture counts as
            // unturned.
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 0;
            case ExifInterface.ORIENTATION_ROTATE_90:
            // Transpose is counted by its quarter turn alone, as 90; transverse below is counted
            // as 270.
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return -1;
        }
    }
}
