/*
 * Lets a stream decoder read a File: decode opens a FileInputStream, passes it to the wrapped
 * decoder, and closes it whether decoding returns or throws.
 */
package app.data.file;

import app.codec.ResourceDecoder;
import app.resource.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamFileDecoder<T> implements ResourceDecoder<File, T> {
  public static final StreamOpener DEFAULT_OPENER = new StreamOpener();
  public final StreamOpener opener;
  public ResourceDecoder<InputStream, T> streamDecoder;

  public StreamFileDecoder(ResourceDecoder<InputStream, T> realDecoder) {
    this.streamDecoder = realDecoder;
    this.opener = DEFAULT_OPENER;
  }

  @Override
  public Resource<T> decode(File source, int width, int height) throws IOException {
    InputStream is = null;
    try {
      is = new FileInputStream(source);
      // The wrapped decoder must be done with the stream when it returns, since the stream is
      // closed right after.
      return streamDecoder.decode(is, width, height);
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
        }
      }
    }
  }

  @Override
  public String getId() {
    return "";
  }

  public static class StreamOpener {
  }
}
