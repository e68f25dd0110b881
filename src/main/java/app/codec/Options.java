package app.codec;

/**
 * Writes a decoded resource of type Z to a cache.
 */
public interface Options<Z> {
}
