/*
 * Keeps keys and values in two parallel lists, where the same index pairs a key with its value.
 * Lookups use indexOf, so they compare by equals and take time linear in the size.
 */
package util;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that keeps its entries in insertion order, so an entry's position is its index.
 */
public class ArrayMap<K, V> {
    public List<K> keys = new ArrayList<>();
    public List<V> values = new ArrayList<>();

    public void put(K key, V value) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            // An existing key keeps its position; only its value changes.
            values.set(index, value);
        } else {
            keys.add(key);
            values.add(value);
        }
    }

    public V get(K key) {
        return getValue(key);
    }

    public V getValue(K key) {
        int index = keys.indexOf(key);
        return index >= 0 ? values.get(index) : null;
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    public boolean containsKey(Object key) {
        return keys.contains(key);
    }

    public void removeKey(Object key) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            // Both lists drop the same index, and every later entry moves down by one.
            keys.remove(index);
            values.remove(index);
        }
    }

    public List<V> values() {
        // This is the backing list itself, not a copy; changing it changes the map.
        return values;
    }

    public int size() {
        return keys.size();
    }

    public void clear() {
        keys.clear();
        values.clear();
    }
}
