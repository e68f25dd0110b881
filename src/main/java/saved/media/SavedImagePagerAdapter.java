/*
 * Shows saved images one per page, each with its image, title and buttons to share, send to one
 * app chosen by package name, and delete. Delete first plays a YoYo bounce on the button, then
 * asks for confirmation. If the file goes, the item is removed, the pager is refreshed and the
 * hosting Activity is finished. Sharing is delegated to ShareClickListener and
 * ShareAnimationListener, which read this adapter's items and context. View fields such as
 * imageView and shareButton hold only the most recently instantiated page's views; per-page
 * behaviour relies on listeners that capture the page position.
 */
package saved.media;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import com.pridatia.hdphoto.filterphoto.R;

import common.Constants;

import java.io.File;
import java.util.ArrayList;

public class SavedImagePagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<SavedItem> items;
    public TextView nameText;
    public ImageView shareButton, whatsAppButton, wallpaperButton;
    public ImageView deleteButton;
    public ImageView deleteIcon;
    public ImageView imageView;

    @Override
    @SuppressLint("NewApi")
    public Object instantiateItem(ViewGroup container, int position) {

        View view = this.inflater.inflate(R.layout.item_image_save, container, false);

        this.imageView = (ImageView) view.findViewById(R.id.imageView);
        this.nameText = (TextView) view.findViewById(R.id.txt_name);
        this.whatsAppButton = view.findViewById(R.id.img_btn_wp);
        this.wallpaperButton = view.findViewById(R.id.img_btn_wallpaper);
        this.deleteIcon = (ImageView) view.findViewById(R.id.img_btn_download);


        // Loads the item's full path from the list into this page's image, off the main thread.
        Glide.with(context).load(items.get(position).path).into(imageView);
        Log.d("nnnn", items.get(position).path);
        this.nameText.setText(this.items.get(position).title);
        // This same view is returned below and later matched in isViewFromObject and removed in destroyItem, so it must be
        // the object added here.
        container.addView(view);
        this.shareButton = (ImageView) view.findViewById(R.id.img_btn_share);
        // Each page gets its own listener holding this adapter and the page position.
        this.shareButton.setOnClickListener(new ShareClickListener(this, position));
        // The same view as deleteIcon, looked up again by the same id.
        this.deleteButton = (ImageView) view.findViewById(R.id.img_btn_download);


        // The img_btn_download button asks to delete the shown image
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A BounceIn lasting 500 ms with no delay; the dialog opens only in the onEnd
                // callback, after the bounce finishes.
                YoYo.AnimationComposer composer = YoYo.with(Techniques.BounceIn);
                composer.delay(0);
                composer.duration(500);
                YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animation) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SavedImagePagerAdapter.this.context);
                        builder.setTitle("Delete Image");
                        // Back presses and outside taps do not close it; only Delete or Cancel
                        // does.
                        builder.setCancelable(false);
                        builder.setMessage("Are you sure you want to delete this Image?");
                        DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // deleteImage removes the entry only after the file is
                                    // deleted, so comparing this count with the size afterwards
                                    // tells whether it worked; e.g. 3 becoming 2 means success.
                                    int count = SavedImagePagerAdapter.this.items.size();
                                    deleteImage(SavedImagePagerAdapter.this.items.get(position).path, position);
                                    SavedImagePagerAdapter.this.notifyDataSetChanged();
                                    // Success is told, and the screen closed, only when the image went.
                                    if (SavedImagePagerAdapter.this.items.size() < count) {
                                        Toast.makeText(SavedImagePagerAdapter.this.context, "Image Delete SuccessFully..", Toast.LENGTH_SHORT).show();
                                        ((Activity) SavedImagePagerAdapter.this.context).finish();
                                    }
                                } catch (ArrayIndexOutOfBoundsException e) {

                                }


                            }
                        };
                        builder.setPositiveButton("Delete", deleteListener);


                        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        };
                        builder.setNegativeButton("Cancel", cancel);
                        builder.show();
                    }
                };
                composer.onEnd(callback);
                composer.playOn(v);
            }
        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedItem item = items.get(position);


                // Builds the file from saveFolder, the title and ".jpg" rather than from the
                // item's path; for "a.jpg" the title "a" gives back saveFolder/a.jpg.
                File imageFile = new File(Constants.saveFolder + "/" + items.get(position).title + ".jpg");
                Log.d("SSSSSSSSSSSSSS111", "share_file_path====" + imageFile.getAbsolutePath());
                PackageManager pm = context.getPackageManager();
                // getPackageInfo throws NameNotFoundException when the package is absent, which
                // leaves installed false and shows the install message.
                boolean installed = false;
                try {
                    pm.getPackageInfo("com.whatsapp", 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (!installed) {
                    Toast.makeText(SavedImagePagerAdapter.this.context, "Please Install Whatsapp in your device", Toast.LENGTH_SHORT).show();
                } else {
                    // The authority is the app package plus ".provider"; getUriForFile throws
                    // IllegalArgumentException unless a FileProvider with that authority covers
                    // the file.
                    Uri uriIn = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);

                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("image/*");
                    // setPackage limits the send to that one app, even though it is wrapped in a
                    // chooser.
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", Constants.shareSubject);
                    shareIntent.putExtra("android.intent.extra.STREAM", uriIn);
                    shareIntent.putExtra("android.intent.extra.TEXT", "Best app for Wallpaper status try it Now: https://play.google.com/store/apps/details?id=" + SavedImagePagerAdapter.this.context.getPackageName());
                    SavedImagePagerAdapter.this.context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }
            }
        });

        return view;
    }

    @SuppressLint({"WrongConstant"})
    public void deleteImage(String path, int position) {
        File imageFile = new File(path);

        if (imageFile.exists()) {
            if (imageFile.delete()) {
                this.items.remove(position);
                notifyDataSetChanged();
                System.out.println("file Deleted :" + path);
            } else {
                Toast.makeText(this.context, "Delete Failed", Toast.LENGTH_SHORT).show();
                System.out.println("file not Deleted :" + path);
            }
        }
    }

    public SavedImagePagerAdapter(Context context, ArrayList<SavedItem> items) {
        this.context = context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view that instantiateItem returned; it is cast to RelativeLayout, so the
        // page layout's root must be one.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        // Reports zero pages if reading the size throws, e.g. when items is null.
        try {
            return this.items.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key object only when they are the same view, because instantiateItem returns the
        // page view itself.
        return view == ((RelativeLayout) object);
    }
}
