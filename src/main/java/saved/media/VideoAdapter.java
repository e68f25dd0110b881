/*
 * Lists saved videos in a RecyclerView and opens the player for the tapped one. The adapter reads
 * the list it was given, so later changes to that list show only after the caller notifies it.
 * Each holder finds its views and sets its click listener once. Binding only loads the thumbnail
 * from the item's path and sets the name text.
 */
package saved.media;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_VideoPlayActivity;

import java.util.ArrayList;

/**
 * Grid adapter for saved videos: a frame of the video and its name. Tapping a cell plays the video.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    public Context context;
    public ArrayList<VideoItem> videos;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView titleText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.imageView);
            this.titleText = (TextView) itemView.findViewById(R.id.txt_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VideoAdapter.this.context, O_VideoPlayActivity.class);
                    // The position is read at tap time, so the path follows the list as it stands
                    // then. The extra's key string must match the one the player reads.
                    intent.putExtra("vid_pathh", VideoAdapter.this.videos.get(getAdapterPosition()).path);
                    VideoAdapter.this.context.startActivity(intent);
                }
            });
        }
    }

    public VideoAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is still passed so the layout params come from it.
        return new VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_saved_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoItem item = this.videos.get(position);
        Glide.with(this.context).load(item.path).into(holder.thumbnail);
        holder.titleText.setText(item.name);
    }
}
