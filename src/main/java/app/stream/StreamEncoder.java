/*
 * An Encoder for InputStream data that declares no members of its own.
 */
package app.stream;

import app.codec.Encoder;

import java.io.InputStream;

public class StreamEncoder implements Encoder<InputStream> {
}
