/*
 * Wraps the given File in a FileResource without opening or reading it; width and height go
 * unused.
 */
package app.data.file;

import app.codec.ResourceDecoder;
import app.resource.Resource;

import java.io.File;

public class FileDecoder implements ResourceDecoder<File, File> {
  @Override
  public Resource<File> decode(File source, int width, int height) {
    return new FileResource(source);
  }

  @Override
  public String getId() {
    return "";
  }
}
