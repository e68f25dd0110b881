/*
 * Contract for decoders: decode may throw IOException, and getId names the decoder as a string.
 */
package app.codec;

import app.resource.Resource;

import java.io.IOException;

/**
 * Decodes a source of type T into a resource of type Z at the given size.
 */
public interface ResourceDecoder<T, Z> {
    Resource<Z> decode(T source, int width, int height) throws IOException;

    String getId();
}
