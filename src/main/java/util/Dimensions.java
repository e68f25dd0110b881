/*
 * A mutable width and height pair; the no-argument constructor leaves both at zero.
 */
package util;

/**
 * A width and height in pixels.
 */
public class Dimensions {
    public int width;
    public int height;

    public Dimensions() {
    }

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
