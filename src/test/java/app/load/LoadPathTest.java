/*
 * Builds a FixedLoadPath from an empty model loader, an empty transcoder and a FileLoadProvider,
 * then checks two ways a File is decoded. The path's cache decoder hands back the very File it was
 * given. A DelegatingLoadPipeline with a replaced resource decoder, once copied, decodes the File
 * by reading it as a stream.
 */
package app.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.codec.ResourceDecoder;
import app.data.file.FileLoadProvider;
import app.data.file.StreamFileDecoder;
import app.model.ModelLoader;
import app.resource.Resource;
import app.transcode.Transcoder;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;

public class LoadPathTest {
    @Test
    public void filesDecodeDirectlyOrThroughTheOverridingStreamDecoder() throws Exception {
        File file = File.createTempFile("load", ".txt");
        // Three known bytes are written, so the override can check the first one.
        Files.write(file.toPath(), "abc".getBytes());
        ModelLoader<String, InputStream> loader = new ModelLoader<String, InputStream>() {};
        Transcoder<File, File> transcoder = new Transcoder<File, File>() {};
        FileLoadProvider stage = new FileLoadProvider();
        FixedLoadPath<String, InputStream, File, File> path = new FixedLoadPath<>(loader, transcoder, stage);
        // Width and height 0 are passed. assertSame requires the identical File object, not an
        // equal one.
        assertSame(file, path.getCacheDecoder().decode(file, 0, 0).get());

        // An override replaces the source decoder; the file is read through it as a stream.
        DelegatingLoadPipeline<String, InputStream, File, File> delegating = new DelegatingLoadPipeline<>(path);
        delegating.resourceDecoder = new ResourceDecoder<InputStream, File>() {
            @Override
            public Resource<File> decode(InputStream source, int width, int height) throws java.io.IOException {
                // Reading 'a', the file's first byte, shows the stream is opened on the file's
                // contents.
                assertEquals('a', source.read());
                return new app.data.file.FileResource(file);
            }

            @Override
            public String getId() {
                return "";
            }
        };
        // The override must survive copy, because the copy's resource decoder is the one wrapped
        // in a StreamFileDecoder below.
        DelegatingLoadPipeline<String, InputStream, File, File> copy = delegating.copy();
        assertSame(file, new StreamFileDecoder<>(copy.getResourceDecoder()).decode(file, 0, 0).get());
        file.delete();
    }
}
