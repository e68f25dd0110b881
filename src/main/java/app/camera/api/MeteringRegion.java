/*
 * Holds four ints set once by the constructor; AutoFocusManager keeps one in meteringRegion.
 */
package app.camera.api;

/**
 * The last tapped focus and metering region, in view coordinates: its centre and size.
 */
public class MeteringRegion {
    public int x;
    public int y;
    public int width;
    public int height;

    public MeteringRegion(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
