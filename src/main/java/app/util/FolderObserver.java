/*
 * Passes file-system events from several FileObservers on to listeners. Each DirectoryObserver
 * watches one folder and, for every event, builds the changed path and calls each listener with
 * the event and that path. The owner creates the observers, fills observers with them and starts
 * them.
 */
package app.util;

import android.os.FileObserver;

import java.util.List;

import util.ListenerList;

/**
 * Watches a folder tree, one DirectoryObserver per folder (the owner walks the tree and fills
 * observers), and tells its listeners of every event in it.
 */
public class FolderObserver {
    /** The root of the watched tree. */
    public String path;
    public ListenerList<Listener> listeners = new ListenerList<>();
    /** Null while nothing is watched. */
    public List<DirectoryObserver> observers;

    public FolderObserver(String path) {
        this.path = path;
    }

    public class DirectoryObserver extends FileObserver {
        public String directory;

        public DirectoryObserver(String directory, int mask) {
            super(directory, mask);
            this.directory = directory;
        }

        @Override
        public void onEvent(int event, String name) {
            // A null name means the event is about the watched folder itself. For a directory /x,
            // a null name gives /x and the name a.jpg gives /x/a.jpg.
            String changed = name == null ? directory : directory + "/" + name;
            // onEvent runs on FileObserver's own background thread, so listeners are called off
            // the main thread.
            for (ListenerList.ListenerIterator it = new ListenerList.ListenerIterator(listeners); it.hasNext(); ) {
                ((Listener) it.next()).onFolderChanged(event, changed);
            }
        }
    }

    public interface Listener {
        void onFolderChanged(int event, String path);
    }
}
