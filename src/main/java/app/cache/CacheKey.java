package app.cache;

/**
 * A map key compared by identity.
 */
public class CacheKey {
}
