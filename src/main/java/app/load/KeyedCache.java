/*
 * Map of DataStage entries keyed by CacheKey, plus one static key shared across instances.
 */
package app.load;

import app.cache.CacheKey;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link DataStage} 按键存放的表
 */
public class KeyedCache {
    public static final CacheKey SHARED_KEY = new CacheKey();
    public final Map<CacheKey, DataStage<?, ?>> entries = new HashMap<>();

}
