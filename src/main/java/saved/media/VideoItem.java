/*
 * A saved video as the gallery lists it: its path and its display name.
 */
package saved.media;

/**
 * One saved video: its full path and file name.
 */
public class VideoItem {
    public String path;
    public String name;

    public VideoItem(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
