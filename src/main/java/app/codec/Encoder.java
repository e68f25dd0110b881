package app.codec;

/**
 * Writes data of type T to a cache.
 */
public interface Encoder<T> {
}
