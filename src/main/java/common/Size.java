/*
 * Wraps a width and height in an android Point and gives it value equality, so sizes can be
 * compared and used as keys. toString and parse convert to and from the "WIDTHxHEIGHT" text form.
 */
package common;

import android.graphics.Point;

/**
 * A camera size, width in point.x and height in point.y. Its text form "1920x1080" is what the
 * settings store keeps, and parse reads it back.
 */
public class Size {
    public Point point;

    public Size(int width, int height) {
        point = new Point(width, height);
    }

    public Size(Size size) {
        this(size.point.x, size.point.y);
    }

    /**
     * The text form back as a size; null for text that is no size.
     */
    public static Size parse(String text) {
        if (text == null) {
            return null;
        }
        // Text with no 'x' makes indexOf give -1, so substring(0, -1) throws and is caught below
        // like a bad number: "1920x1080" gives 1920 by 1080, while "1920" gives null.
        int separator = text.indexOf('x');
        try {
            return new Size(Integer.parseInt(text.substring(0, separator).trim()),
                    Integer.parseInt(text.substring(separator + 1).trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean matches(Size other) {
        return other != null && point.equals(other.point);
    }

    /**
     * A new size with width and height exchanged.
     */
    public Size swap() {
        return new Size(point.y, point.x);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Size && matches((Size) o);
    }

    @Override
    public int hashCode() {
        return point.hashCode();
    }

    @Override
    public String toString() {
        return point.x + "x" + point.y;
    }
}
