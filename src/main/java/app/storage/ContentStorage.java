/*
 * Holds the application context that StorageController hands in; nothing else is kept.
 */
package app.storage;

import android.content.Context;

/**
 * The context through which saved media are entered into and removed from the media store.
 */
public class ContentStorage {
    public Context context;

    public ContentStorage(Context context) {
        this.context = context;
    }
}
