/*
 * Binds a list of promoted apps to RecyclerView rows, each showing the app's name and icon. Four
 * parts of every row (install button, icon, large image and the row layout) get listeners. Each
 * listener sends that row's package to openStore. The adapter keeps the context and list it was
 * given, and getItemCount reads the list size on every call.
 */
package app.promo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.moreappretrofit.AppList;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<AppList.DATum> apps;

    public AppListAdapter(Context context, List<AppList.DATum> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_list_item, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AppViewHolder.
        AppViewHolder myHolder = (AppViewHolder) holder;
        AppList.DATum appItem = apps.get(position);
        // Selected state is what lets a TextView with marquee ellipsizing scroll a long title.
        myHolder.titleText.setSelected(true);
        myHolder.titleText.setText(appItem.getName());
        // Glide loads the item's icon asynchronously into the recycled ImageView and shows the
        // placeholder until the image arrives.
        RequestBuilder<Drawable> iconRequest = Glide.with(context).load(appItem.getIcon());
        iconRequest = iconRequest.placeholder(R.drawable.ic_launcher_background);
        iconRequest.into(myHolder.icon);
        // New listeners are made on every bind because rows are recycled, and each must capture
        // the item now at this position rather than the one bound earlier.
        myHolder.installButton.setOnClickListener(new AppItemClickListener(this, appItem));
        myHolder.icon.setOnClickListener(new AppIconClickListener(this, appItem));
        myHolder.bigImage.setOnClickListener(new AppBannerClickListener(this, appItem));
        myHolder.itemLayout.setOnClickListener(new AppRowClickListener(this, appItem));
    }

    public void openStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));

        }
    }

    /**
     * Looks up the row's views once per inflated row so later binds only set their content.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon, bigImage;
        public Button installButton;
        public TextView titleText;
        public RelativeLayout container;
        public LinearLayout itemLayout;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.rv_imageView);
            bigImage = itemView.findViewById(R.id.img_big);
            installButton = itemView.findViewById(R.id.btn_ins);
            titleText = itemView.findViewById(R.id.rv_textView);
            container = itemView.findViewById(R.id.relativeLayout);
            itemLayout = itemView.findViewById(R.id.lin_app11);
        }
    }
}
