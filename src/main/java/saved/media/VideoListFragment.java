/*
 * Lists the .mp4 files in Constants.saveFolder, newest first, in a three-column grid through
 * VideoAdapter, or shows an empty view. On view creation it asks the media scanner to scan the
 * save folder, then loads. Later loads come from a local TAG_REFRESH_VIDEO broadcast, handled by a
 * receiver that is registered on resume and unregistered when the view is destroyed. recyclerView
 * and emptyView are static and hold the views of the most recently created fragment view.
 */
package saved.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;

import common.Constants;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class VideoListFragment extends Fragment {
    public VideoAdapter adapter;
    public App app;
    public static LinearLayout emptyView;
    public View rootView;
    public static RecyclerView recyclerView;
    public ArrayList<VideoItem> videos;
    public RefreshReceiver refreshReceiver;

    /**
     * An inner class so that each broadcast it receives reloads this fragment's list.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        public RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            VideoListFragment.this.loadVideos();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_video_list_saved, container, false);
        this.app = App.instance;
        // A MEDIA_SCANNER_SCAN_FILE broadcast carrying the folder's file URI, sent through
        // App.instance.
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(Uri.fromFile(Constants.saveFolder));
        this.app.sendBroadcast(mediaScanIntent);
        recyclerView = (RecyclerView) this.rootView.findViewById(R.id.rvVideoAlbum1);
        emptyView = (LinearLayout) this.rootView.findViewById(R.id.list_empty);
        // Runs after both static views are found, because loadVideos uses them.
        loadVideos();
        return this.rootView;
    }

    public final void loadVideos() {
        // Each load builds a new list and, below, a new adapter, so nothing carries over from
        // earlier loads.
        this.videos = new ArrayList<>();
        if (!this.videos.isEmpty()) {
            this.videos.clear();
        }
        final File f = new File(Constants.saveFolder.getAbsolutePath());
        if (f.exists()) {
            File[] files = f.listFiles();
            // A folder that cannot be listed gives null; it shows as an empty one.
            if (files == null) {
                files = new File[0];
            }
            Log.d("Files", "Size: " + files.length);
            String[] filePaths = {""};
            for (int index = 0; index < files.length; index++) {
                // Orders the array by last-modified time, newest first, which sets the order of
                // the grid.
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                Log.d("Files", "FileName:" + files[index].getName());
                Log.d("Files", "FileName:" + files[index].getName().substring(0, files[index].getName().length() - 4));
                // Only names ending in ".mp4" are listed; images in the same folder are skipped.
                if (files[index].getName().endsWith(".mp4")) {
                    filePaths[0] = files[index].getAbsolutePath();
                    Log.d("pathhhhhhhhhh", "=====" + filePaths[0]);
                    // Unlike the image list, the title here keeps the full file name, extension
                    // included.
                    this.videos.add(new VideoItem(filePaths[0], files[index].getName()));
                }
            }
            recyclerView.setItemAnimator(null);
            this.adapter = new VideoAdapter(getContext(), this.videos);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Replaces any adapter from an earlier load.
            recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
            // An empty result shows the empty view and hides the grid.
            if (this.videos.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            return;
        }
        // With no folder the result is the same as an empty one: empty view shown, grid hidden.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh receiver on each resume; the previous one is unregistered just below.
        RefreshReceiver refreshReceiver = new RefreshReceiver();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        // One receiver at a time: the one of the previous resume goes.
        broadcastManager.unregisterReceiver(this.refreshReceiver);
        this.refreshReceiver = refreshReceiver;
        IntentFilter intentFilter = new IntentFilter("TAG_REFRESH_VIDEO");
        // Registers the receiver under its own entry and under each action of the filter
        broadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops broadcasts reaching a fragment whose views are gone. The receiver stays registered
        // through pauses until this runs or the next resume replaces it; clearing the field leaves
        // the next resume nothing to unregister.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.refreshReceiver);
        this.refreshReceiver = null;
    }
}
