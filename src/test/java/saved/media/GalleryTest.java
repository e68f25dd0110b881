/*
 * Robolectric tests of the saved-media gallery. Each test fills Constants.saveFolder with empty
 * files whose last-modified times fix their order, hosts ImageListFragment or VideoListFragment in
 * a fresh AppCompatActivity through show, then clicks, answers dialogs and checks what the
 * fragments and the activities they start display. The fragments' views are read through static
 * fields of their classes, so they always belong to the fragment shown last. Started activities
 * are not launched; each one is rebuilt from the intent the host recorded. idle runs the main
 * looper's posted work, which the delayed button actions, dialog answers and the stub ads' failure
 * callbacks need.
 */
package saved.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_Downloded_image_Activity;
import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_VideoPlayActivity;
import common.Constants;
import java.io.File;
import java.nio.file.Paths;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The activity from the latest show call. Taps read the next started intent from its shadow,
     * and photoPagerSharesAndDeletes pauses and resumes it so the grid reads the folder again.
     */
    ActivityController<AppCompatActivity> host;

    // One external storage for all tests: the FileProvider keeps the root it first saw.
    @Before
    public void emptySaveFolder() {
        // An absolute path under target keeps the files real on disk, so setLastModified, exists
        // and delete in the tests act on them.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target/gallery-storage").toAbsolutePath());
        // Reset before every test because unlistableFolderShowsEmptyTabs points this static at a
        // plain file.
        Constants.saveFolder = new File(Environment.getExternalStorageDirectory(), "HD Camera");
        Constants.saveFolder.mkdirs();
        // Deletes only direct children, which is enough because save makes only files; this also
        // removes the file named HD Camera that unlistableFolderShowsEmptyTabs leaves inside the
        // folder.
        for (File f : Constants.saveFolder.listFiles()) {
            f.delete();
        }
    }

    // Images tab: newest photo first; an empty folder shows the empty text; pull to refresh
    // lists what was saved since.
    @Test
    public void imagesListNewestFirstAndRefresh() throws Exception {
        ImageListFragment images = (ImageListFragment) show(new ImageListFragment());
        // The folder is still empty when the fragment first loads.
        assertEquals(View.VISIBLE, ImageListFragment.emptyText.getVisibility());
        assertEquals("Image List Empty...", ImageListFragment.emptyText.getText().toString());
        // Times 1000 and 2000 make IMG_new the newer photo. notes.txt is the newest file of all
        // but is not an image, so the count of 2 below shows it is left out.
        save("IMG_old.jpg", 1000);
        save("IMG_new.jpg", 2000);
        save("notes.txt", 3000);
        // Called directly, as a pull to refresh would call it, so the fragment reads the folder
        // again.
        images.onRefresh();
        assertEquals(View.GONE, ImageListFragment.emptyText.getVisibility());
        // Titles drop the extension, so IMG_new.jpg shows as IMG_new.
        assertEquals("IMG_new", title(ImageListFragment.imageRecycler, 0));
        assertEquals("IMG_old", title(ImageListFragment.imageRecycler, 1));
        assertEquals(2, ImageListFragment.imageRecycler.getAdapter().getItemCount());
    }

    // Tapping a photo opens the pager at it; share and WhatsApp send it through the FileProvider;
    // delete asks, deletes, and the grid no longer lists it.
    @Test
    public void photoPagerSharesAndDeletes() throws Exception {
        // IMG_a (1000) is newer than IMG_b (500), so newest first puts IMG_b at position 1. That
        // is the cell tapped below and the page the pager must open at.
        save("IMG_a.jpg", 1000);
        File tapped = save("IMG_b.jpg", 500);
        show(new ImageListFragment());
        cell(ImageListFragment.imageRecycler, 1).findViewById(R.id.imageView).performClick();
        // Robolectric only records started activities, so the pager is built from the intent the
        // tap started.
        O_Downloded_image_Activity pager = Robolectric.buildActivity(O_Downloded_image_Activity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewpager)).getCurrentItem());
        // Runs work posted at start-up, such as the stub ad load that reports no fill.
        idle(0);
        assertEquals(View.VISIBLE, pager.googleAdFrame.getVisibility()); // no ad: the fallback shows
        // Found by its name text among the pager's child views; page fails with the title when no
        // page shows it.
        View page = page(pager, "IMG_b");
        page.findViewById(R.id.img_btn_share).performClick();
        Intent send = sent(pager, "image/jpg", tapped);
        page.findViewById(R.id.img_btn_wp).performClick();
        // While no com.whatsapp package is known, the press only shows a toast.
        assertEquals("Please Install Whatsapp in your device", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registers the package in the shadow package manager so the second press sends to it.
        shadowOf(pager.getPackageManager()).installPackage(whatsApp);
        page.findViewById(R.id.img_btn_wp).performClick();
        assertEquals("com.whatsapp", sent(pager, "image/*", tapped).getPackage());
        // This button starts the delete; the 600 ms idle lets its delayed action run and open the
        // dialog that confirm answers.
        page.findViewById(R.id.img_btn_download).performClick();
        idle(600);
        confirm();
        assertFalse(tapped.exists());
        // A delete from the pager also closes the pager.
        assertTrue(pager.isFinishing());
        // Returning to the host makes the grid reload, and only IMG_a remains.
        host.pause().resume();
        assertEquals(1, ImageListFragment.imageRecycler.getAdapter().getItemCount());
    }

    // The grid's delete asks first; yes removes the file and its cell, and the last one gone
    // leaves the empty text until a new photo comes.
    @Test
    public void gridDeleteAsksThenRemoves() throws Exception {
        File photo = save("IMG_a.jpg", 1000);
        ImageListFragment images = (ImageListFragment) show(new ImageListFragment());
        cell(ImageListFragment.imageRecycler, 0).findViewById(R.id.img_btn_delete).performClick();
        // The press only asks, so the file stays until the answer is given.
        assertTrue(photo.exists());
        confirm();
        assertFalse(photo.exists());
        // The cell goes at once, without a refresh, and the empty text comes back.
        assertEquals(0, ImageListFragment.imageRecycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ImageListFragment.emptyText.getVisibility());
        save("IMG_b.jpg", 2000);
        images.onRefresh();
        // After the refresh, the list is visible again.
        assertEquals(View.VISIBLE, ImageListFragment.imageRecycler.getVisibility());
    }

    // Videos tab lists the videos; a tap plays one, which pauses, seeks, shares and deletes, and
    // the list follows the delete.
    @Test
    public void videoPlaysSeeksSharesAndDeletes() throws Exception {
        File video = save("VID_a.mp4", 1000);
        show(new VideoListFragment());
        // The video is listed, so the empty view is hidden.
        assertEquals(View.GONE, VideoListFragment.emptyView.getVisibility());
        // In this tab the whole cell takes the tap.
        cell(VideoListFragment.recyclerView, 0).performClick();
        O_VideoPlayActivity player = Robolectric.buildActivity(O_VideoPlayActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup().get();
        // Robolectric's VideoView plays nothing; its shadow keeps the path that was set and the
        // listeners.
        ShadowVideoView view = shadowOf(player.videoView);
        assertEquals(video.getPath(), view.getVideoPath());
        view.setDuration(10000);
        // The prepared listener is fired by hand after a duration of 10000 ms is set, so the
        // player can size its seek bar and start playing; 10000 ms shows as 0:10.
        view.getOnPreparedListener().onPrepared(null);
        assertEquals(10000, player.seekBar.getMax());
        assertEquals("0:10", player.durationText.getText().toString());
        assertTrue(player.videoView.isPlaying());
        // A tap on the video pauses it, and the next tap plays it again.
        player.videoView.performClick();
        assertFalse(player.videoView.isPlaying());
        player.videoView.performClick();
        player.seekBar.setProgress(4000);
        // Ends a drag at 4000 ms, as the seek bar's listener would see it.
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(player.seekBar);
        // Runs main-looper work due within 200 ms, after which the current time reads 0:04 for the
        // 4000 ms seek.
        idle(200);
        assertEquals("0:04", player.currentTimeText.getText().toString());
        player.findViewById(R.id.btn_share).performClick();
        sent(player, "video/mp4", video);
        player.findViewById(R.id.btn_delete).performClick();
        confirm();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
        // The video list follows the delete without the host being paused and resumed.
        assertEquals(View.VISIBLE, VideoListFragment.emptyView.getVisibility());
    }

    // A save folder that cannot be listed (here a file stands at its path) shows both tabs empty.
    @Test
    public void unlistableFolderShowsEmptyTabs() throws Exception {
        // save puts a plain file named HD Camera inside the real folder. Used as saveFolder,
        // File.listFiles on it returns null, and both tabs must then show empty.
        Constants.saveFolder = save("HD Camera", 1000);
        show(new ImageListFragment());
        assertEquals(View.VISIBLE, ImageListFragment.emptyText.getVisibility());
        show(new VideoListFragment());
        assertEquals(View.VISIBLE, VideoListFragment.emptyView.getVisibility());
    }

    /**
     * Each call builds a new host activity and replaces host. commitNow adds the fragment at once,
     * and idle(0) runs what its start posted.
     */
    Fragment show(Fragment fragment) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(0);
        return fragment;
    }

    /**
     * Creates an empty file, or keeps one already there, and sets its last-modified time in
     * milliseconds; only the order of these small times matters to the newest-first sort.
     */
    static File save(String name, long modified) throws Exception {
        File file = new File(Constants.saveFolder, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    /**
     * Runs main-looper tasks due within ms and moves the looper's clock forward by that much.
     */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static View cell(RecyclerView grid, int position) {
        // A RecyclerView makes view holders only during layout, so it is measured and laid out at
        // 1080 by 1920 first. A position with no holder then gives null, and the next call throws.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(RecyclerView grid, int position) {
        // txt_title holds the displayed name of the file at that position.
        return ((TextView) cell(grid, position).findViewById(R.id.txt_title)).getText().toString();
    }

    static View page(Activity pager, String title) {
        ViewPager viewPager = pager.findViewById(R.id.viewpager);
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.txt_name)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError(title);
    }

    // After the button's bounce, a chooser over a send of the file's content uri.
    static Intent sent(Activity activity, String type, File file) {
        idle(600);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The uri must come from the app's FileProvider authority, not be a file uri.
        assertEquals("com.pridatia.hdphoto.filterphoto.provider", uri.getAuthority());
        // Only the end is checked, since the provider maps the file to a path of its own.
        assertTrue(uri.getPath().endsWith(file.getName()));
        return send;
    }

    static void confirm() {
        // The dialog the last click opened; it must still be showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the positive answer run before the checks.
        idle(0);
    }
}
