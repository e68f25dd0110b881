/*
 * Bundles the coders for loading a File from an InputStream source. The stream is written out with
 * a StreamEncoder, a cached file is wrapped by FileDecoder, and decoding a File straight from a
 * stream always throws.
 */
package app.data.file;

import app.codec.Encoder;
import app.codec.Options;
import app.codec.ResourceDecoder;
import app.load.DataStage;
import app.options.DefaultOptions;
import app.resource.Resource;
import app.stream.StreamEncoder;

import java.io.File;
import java.io.InputStream;

public class FileLoadProvider implements DataStage<InputStream, File> {

  public static final UnsupportedFileDecoder UNSUPPORTED_DECODER =
          new UnsupportedFileDecoder();

  public final ResourceDecoder<File, File> cacheDecoder = new FileDecoder();
  public final Encoder<InputStream> sourceEncoder = new StreamEncoder();

  @Override
  public Options<File> getEncoder() {
    // This is an unchecked cast of a shared instance; generic types are erased, so nothing is
    // checked at runtime here.
    return (Options<File>) DefaultOptions.INSTANCE;
  }

  @Override
  public ResourceDecoder<File, File> getCacheDecoder() {
    return cacheDecoder;
  }

  @Override
  public Encoder<InputStream> getSourceEncoder() {
    return sourceEncoder;
  }

  @Override
  public ResourceDecoder<InputStream, File> getResourceDecoder() {
    return UNSUPPORTED_DECODER;
  }

  public static class UnsupportedFileDecoder implements ResourceDecoder<InputStream, File> {
    @Override
    public Resource<File> decode(InputStream source, int width, int height) {
      // Throws an Error, not an Exception, so catch blocks for Exception do not stop it.
      throw new Error("You cannot decode a File from an InputStream by default, try either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or #decoder(ResourceDecoder) to replace this Decoder");
    }

    @Override
    public String getId() {
      return "";
    }
  }

}
