/*
 * Checks that a save task run through SaveRunnable writes a mirrored JPEG into the controller's
 * folder and passes its path to onSaved. save() builds a picture that is red on the left half and
 * blue on the right, encodes it as JPEG, and runs the task on the test thread against a temporary
 * folder. It then decodes the written file, and the test reads one pixel from each side.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StorageControllerTest {
    // A photo saved with mirror on (the front camera's default) is written to the save folder
    // with left and right exchanged, and onSaved gets its path.
    @Test
    public void saveTaskWritesTheJpegMirrored() throws Exception {
        Bitmap upright = save();
        // x=4 lies in the left half, which was red before mirroring, so it must now read blue; the
        // 200 and 60 bounds leave room for JPEG's lossy colours.
        assertTrue(Color.blue(upright.getPixel(4, 16)) > 200 && Color.red(upright.getPixel(4, 16)) < 60);
        // x=60 lies in the right half, which was blue before, so after mirroring it must read red.
        assertTrue(Color.red(upright.getPixel(60, 16)) > 200 && Color.blue(upright.getPixel(60, 16)) < 60);
    }

    // A 64x64 picture, red on the left half and blue on the right, saved mirrored.
    private static Bitmap save() throws Exception {
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(32, 0, 64, 64, blue);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);

        // A one-element array lets the anonymous task hand the path back, because a captured local
        // must be effectively final.
        final String[] saved = new String[1];
        StorageController.SaveTask task = new StorageController.SaveTask(jpeg.toByteArray(), 64, 64) {
            @Override
            public void prepare() {
                // mirror is the task's own field, and this override turns it on for this save.
                mirror = true;
            }

            @Override
            public void onSaved(String path) {
                saved[0] = path;
            }
        };
        StorageController controller = new StorageController(RuntimeEnvironment.getApplication(), null);
        // Pointing the folder at a fresh temporary directory gives the parent-folder check below a
        // known path to compare against.
        controller.folder = Files.createTempDirectory("photos").toFile();
        // run() is called directly, so the save finishes on the test thread before saved[0] is
        // read.
        new SaveRunnable(controller, task).run();
        assertEquals(controller.folder, new File(saved[0]).getParentFile());
        return BitmapFactory.decodeFile(saved[0]);
    }
}
