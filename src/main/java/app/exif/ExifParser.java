/*
 * Holds the most recent parse: setSource replaces exif with a reader over the given bytes, and
 * exif stays null until the first call.
 */
package app.exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads the EXIF block of a JPEG held in memory.
 */
public class ExifParser {
    public ExifInterface exif;

    public void setSource(byte[] jpeg) throws IOException {
        exif = new ExifInterface(new ByteArrayInputStream(jpeg));
    }
}
