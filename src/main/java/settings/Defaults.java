package settings;

import common.Size;

/**
 * Default values of the settings store.
 */
public class Defaults {
    /** The size stored for "not chosen yet"; the camera then picks one and stores it. */
    public static final Size EMPTY_SIZE = new Size(0, 0);
}
