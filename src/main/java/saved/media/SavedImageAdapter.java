/*
 * Binds each SavedItem to a grid cell: Glide loads the thumbnail and the title goes in a text
 * view. Tapping a .jpg thumbnail opens O_Downloded_image_Activity with the whole list and the
 * tapped index. The delete button asks for confirmation, then deleteFile removes the file and
 * drops the list entry only if the file was actually removed. When the list runs empty, the
 * adapter reaches into ImageListFragment's static views to hide the grid and show the empty text.
 * The list is the caller's own object, so removals change it for the caller too.
 */
package saved.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.graphics.drawable.Drawable;

import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_Downloded_image_Activity;

import java.io.File;
import java.util.ArrayList;

public class SavedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<SavedItem> items;
    // The item bound most recently
    public SavedItem selectedItem;

    /**
     * One grid cell. Its delete listener is set once per holder and looks up the item at click
     * time through getAdapterPosition, so it follows the holder as it is rebound to other items.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public ImageView thumbnail;
        public TextView titleText;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.imageView);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.img_btn_delete);
            this.titleText = (TextView) itemView.findViewById(R.id.txt_title);
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder;
                    // The prompt's wording and the deletion below both follow
                    // this holder's own position from getAdapterPosition().
                    if (SavedImageAdapter.this.items.get(ImageViewHolder.this.getAdapterPosition()).path.endsWith(".jpg")) {
                        builder = new AlertDialog.Builder(SavedImageAdapter.this.context);
                        builder.setTitle("Delete Image");
                        builder.setMessage("Are you sure you want to delete Image?");

                        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Checks that the list is non-empty before indexing into it.
                                    if (SavedImageAdapter.this.items.size() != 0) {
                                        // The position is read again when Yes is pressed, so it is
                                        // the holder's position at that moment, not when the
                                        // dialog opened.
                                        SavedImageAdapter.this.deleteFile(SavedImageAdapter.this.items.get(ImageViewHolder.this.getAdapterPosition()).path, ImageViewHolder.this.getAdapterPosition());
                                        // A full refresh after deleteFile's own range
                                        // notifications, so every visible cell rebinds.
                                        SavedImageAdapter.this.notifyDataSetChanged();
                                        // After the last image is removed, the grid is hidden and
                                        // emptyText shown through ImageListFragment's static
                                        // fields.
                                        if (SavedImageAdapter.this.items.size() == 0) {
                                            ImageListFragment.imageRecycler.setVisibility(View.GONE);
                                            ImageListFragment.emptyText.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (ArrayIndexOutOfBoundsException e) {
                                }
                            }
                        });

                        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        builder = new AlertDialog.Builder(SavedImageAdapter.this.context);
                        builder.setMessage("Are you sure you want to delete video?");
                        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    SavedImageAdapter.this.deleteFile(SavedImageAdapter.this.items.get(ImageViewHolder.this.getAdapterPosition()).path, ImageViewHolder.this.getAdapterPosition());
                                    SavedImageAdapter.this.notifyDataSetChanged();
                                } catch (ArrayIndexOutOfBoundsException e) {
                                }
                            }
                        });
                        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                }
            });
        }
    }

    @SuppressLint({"WrongConstant"})
    public void deleteFile(String path, int position) {
        File imageFile = new File(path);
        // A file that no longer exists changes nothing and shows no toast.
        if (imageFile.exists()) {
            if (imageFile.delete()) {
                this.items.remove(position);
                notifyItemRangeRemoved(position, 1);
                notifyItemRangeChanged(position, this.items.size());
                Toast.makeText(this.context, "Delete Successfully", Toast.LENGTH_SHORT).show();
                System.out.println("file Deleted :" + path);
            } else {
                Toast.makeText(this.context, "Delete Failed", Toast.LENGTH_SHORT).show();
                System.out.println("file not Deleted :" + path);
            }
        }
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public SavedImageAdapter(Context context, ArrayList<SavedItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("kkk...", "....aaaaa.....else.............");
        // Inflated with attachToRoot false; the RecyclerView adds the cell itself and supplies its
        // layout params.
        return new ImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_saved_image_small, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Overwritten on every bind, so it follows binding order, not what the user tapped.
        this.selectedItem = this.items.get(position);
        Log.d("llll11111", "" + this.items.get(position).path);
        // Glide loads the file by path off the main thread; loading into the same ImageView again
        // replaces any earlier request, which matters when cells are recycled.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(this.items.get(position).path);
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        request.into(imageViewHolder.thumbnail);
        imageViewHolder.titleText.setText(this.items.get(position).title);
        imageViewHolder.titleText.setSelected(true);
        // Unlike the delete listener, this one captures the bind-time position; it is replaced on
        // every bind.
        imageViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedItem item = SavedImageAdapter.this.items.get(position);
                // Only .jpg items open the viewer; taps on other items do nothing.
                if (item.path.endsWith(".jpg")) {
                    Intent intent = new Intent(SavedImageAdapter.this.context, O_Downloded_image_Activity.class);
                    // The whole list travels as a Serializable extra, which works because
                    // SavedItem is Serializable; "positionnn" carries the tapped index.
                    intent.putExtra("arraylist_d", SavedImageAdapter.this.items);
                    intent.putExtra("positionnn", position);
                    intent.putExtra("image", item.path);
                    Log.d("llll11111fulll", "" + item.path);
                    // Sent as a string; items from ImageListFragment give "0".
                    intent.putExtra("type", "" + item.kind);
                    intent.putExtra("atype", "0");

                    SavedImageAdapter.this.context.startActivity(intent);
                }
            }
        });
    }
}
