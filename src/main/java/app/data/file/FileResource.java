/*
 * Holds a non-null File as a resource; its size is a fixed 1 and recycle does nothing, so the file
 * itself is never touched.
 */
package app.data.file;

import app.resource.Resource;

import java.io.File;

public class FileResource implements Resource<File> {
  public final File file;

  public FileResource(File file) {
    if (file == null) {
      throw new NullPointerException("Data must not be null");
    }
    this.file = file;
  }

  @Override
  public final File get() {
    return file;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
