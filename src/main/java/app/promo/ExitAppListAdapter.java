/*
 * Binds a list of app entries to rows of the rv_list_item_exit layout: each row shows the entry's
 * name and a Glide-loaded icon, and its button and body each get a listener holding the bound
 * entry. getItemCount and onBindViewHolder both read appList directly, so the count and the rows
 * come from the same object. openStoreLink is the store-launch helper: it tries the market:
 * scheme, then the https page.
 */
package app.promo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.moreappretrofit.AppList;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

/**
 * Lists apps; tapping a row or its button opens that app's store page.
 */
public class ExitAppListAdapter extends RecyclerView.Adapter<ExitAppListAdapter.AppViewHolder> {
    /**
     * Used as Glide's lifecycle scope for icon loads.
     */
    public Context context;
    public List<AppList.DATum> appList;


    /**
     * appList must be non-null, since its size is logged here. The list is held rather than
     * copied, so later edits change what is shown.
     */
    public ExitAppListAdapter(Context context, List<AppList.DATum> appList) {
        this.context = context;
        this.appList = appList;
        Log.e("oooo........", "11111 :::: " + appList.size());
        Log.e("oooo........", "22222 :::: " + this.appList.size());

    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row gets layout params.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_list_item_exit, parent, false);

        return new AppViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int i) {
        // Indexes into the live list, so i must stay below appList.size(); changes to the list
        // need an adapter notify before the next bind.
        AppList.DATum app = appList.get(i);

        // setSelected(true) is what a TextView needs to run a marquee, if the row layout sets one.
        holder.appName.setSelected(true);
        holder.appName.setText(app.getName());
        // The placeholder shows until the entry's icon loads, and into() on a reused view replaces
        // any earlier request for that view.
        RequestBuilder<Drawable> request = Glide.with(context).load(app.getIcon());
        request = request.placeholder(R.drawable.ic_launcher_background);
        request.into(holder.appIcon);

        // Listeners are rebuilt on each bind so a recycled holder opens its current item, not an
        // earlier one.
        holder.installButton.setOnClickListener(new AppStoreOpenListener(this, app));
        holder.itemLayout.setOnClickListener(new AppDetailsOpenListener(this, app));

    }


    @Override
    public int getItemCount() {
        return appList.size();
    }


    /**
     * Inner rather than static, so each holder keeps a reference to its adapter; the four views
     * are looked up once here instead of on every bind.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public Button installButton;
        public TextView appName;
        public RelativeLayout itemLayout;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);

            appIcon = itemView.findViewById(R.id.rv_imageView);
            installButton = itemView.findViewById(R.id.btn_ins);
            appName = itemView.findViewById(R.id.rv_textView);
            itemLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }


    /**
     * Tries the market: scheme first, then falls back to the https store page. A null packageName
     * becomes the text "null" in the URI.
     */
    public void openStoreLink(Context context, String packageName) {
        // Only ActivityNotFoundException is caught, and only around the first launch; a failure of
        // the https launch reaches the caller.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
