/*
 * Keeps listeners in a copy-on-write list, where each add or remove copies the array, so iterating
 * is cheap and changes are costly. ListenerIterator returns items as Object, and callers cast
 * them.
 */
package util;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners in the order they were added. Iterating works on a snapshot, so a listener may add or
 * remove listeners while it is being notified.
 */
public class ListenerList<T> extends CopyOnWriteArrayList<T> {

    public void addListener(T listener) {
        // There is no duplicate check: a listener added twice is notified twice.
        add(listener);
    }

    public static class ListenerIterator {
        public Iterator<?> iterator;

        public ListenerIterator(ListenerList<?> list) {
            iterator = list.iterator();
        }

        public boolean hasNext() {
            return iterator.hasNext();
        }

        public Object next() {
            return iterator.next();
        }
    }
}
