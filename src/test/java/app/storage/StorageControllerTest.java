package app.storage;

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
        Bitmap picture = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(32, 0, 64, 32, blue);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);

        final String[] saved = new String[1];
        StorageController.SaveTask task = new StorageController.SaveTask(jpeg.toByteArray(), 64, 32) {
            @Override
            public void prepare() {
                mirror = true;
                rotation = 90;
            }

            @Override
            public void onSaved(String path) {
                saved[0] = path;
            }
        };
        StorageController controller = new StorageController(RuntimeEnvironment.getApplication(), null);
        controller.folder = Files.createTempDirectory("photos").toFile();
        new SaveRunnable(controller, task).run();

        assertTrue(new File(saved[0]).getParentFile().equals(controller.folder));
        Bitmap back = BitmapFactory.decodeFile(saved[0]);
        int left = back.getPixel(4, 16);
        int right = back.getPixel(60, 16);
        assertTrue(Color.blue(left) > 200 && Color.red(left) < 60);
        assertTrue(Color.red(right) > 200 && Color.blue(right) < 60);
    }
}
