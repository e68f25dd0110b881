/*
 * Builds the saved-image list from the files in Constants.saveFolder and hands it to a
 * SavedImageAdapter, or shows an empty-list message. loadImages rebuilds everything from disk: a
 * new list, a new adapter and a new layout manager each time. It also runs on every
 * swipe-to-refresh. onCreateView must run before any load, because it binds the grid, the empty
 * text and the refresh layout that loadImages uses. The grid and empty text sit in static fields
 * so that SavedImageAdapter can switch them when its last image is deleted.
 */
package saved.media;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pridatia.hdphoto.filterphoto.R;

import common.Constants;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the saved images in a three-column grid. It loads in both onCreateView and onResume.
 */
public class ImageListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static so SavedImageAdapter's delete handler can reach it; it holds the grid of the most
     * recently created view.
     */
    public static RecyclerView imageRecycler;
    /**
     * SavedImageAdapter keeps this same list object, so items it removes on delete are also gone
     * from here.
     */
    public static ArrayList<SavedItem> savedImages;
    public static TextView emptyText;
    public SwipeRefreshLayout refreshLayout;

    @SuppressLint({"WrongConstant"})
    public void loadImages() {
        // Each load starts a new list, so every adapter built below works on its own list.
        savedImages = new ArrayList<>();
        if (!savedImages.isEmpty()) {
            savedImages.clear();
        }
        File f = new File(Constants.saveFolder.getAbsolutePath() + "/");
        if (f.exists()) {
            File[] files = f.listFiles();
            // A folder that cannot be listed gives null; it shows as an empty one.
            if (files == null) {
                files = new File[0];
            }
            Log.d("Files", "Size: " + files.length);
            String[] selectedFilePath = new String[]{""};
            for (int index = 0; index < files.length; index++) {
                // Orders the whole array by last-modified time, newest first, so items are added
                // newest first.
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                // Keeps names ending in ".jpg" or "gif"; other files in the folder, such as .mp4
                // videos, are skipped.
                if (files[index].getName().endsWith(".jpg") || files[index].getName().endsWith("gif")) {
                    selectedFilePath[0] = Constants.saveFolder.getAbsolutePath() + "/" + files[index].getName();
                    // The title drops the last four characters, e.g. "photo_12.jpg" gives
                    // "photo_12". Every image gets kind 0.
                    savedImages.add(new SavedItem(selectedFilePath[0], files[index].getName().substring(0, files[index].getName().length() - 4), 0));
                }
            }
            // The grid is shown again here, since deleting the last image hides it.
            if (savedImages.toArray().length > 0) {
                imageRecycler.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                // Only the message is shown; the grid's visibility is left as it was.
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("Image List Empty...");
            }
            // Replaces any adapter and layout manager from an earlier load.
            imageRecycler.setAdapter(new SavedImageAdapter(getActivity(), savedImages));
            imageRecycler.setItemAnimator(null);
            imageRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("Image List Empty...");
        }
        // Stops the refresh spinner on every path, including loads that no swipe started.
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("AAA--->", "---IMAGE---");
        // Rereads the folder whenever the fragment comes back, so files added or removed meanwhile
        // show up.
        loadImages();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save_pictures, container, false);
        imageRecycler = (RecyclerView) view.findViewById(R.id.rv_status);
        // Must be set before loadImages, which calls setRefreshing on it.
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.contentView);
        this.refreshLayout.setOnRefreshListener(this);
        emptyText = (TextView) view.findViewById(R.id.textView);
        loadImages();

        return view;

    }

    @Override
    public void onRefresh() {
        // A swipe-down gesture rereads the folder from disk.
        loadImages();
    }
}
