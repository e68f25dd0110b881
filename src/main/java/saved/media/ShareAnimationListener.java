/*
 * Runs when the share button's bounce animation ends and, for a .jpg item, opens a share chooser.
 * The intent carries the file as a FileProvider content URI plus subject and text extras. It
 * reaches the pager adapter's items and context and the page position through the
 * ShareClickListener that created it, so the item is looked up only once the animation has
 * finished.
 */
package saved.media;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.daimajia.androidanimations.library.YoYo;

import common.Constants;

import java.io.File;

public class ShareAnimationListener implements YoYo.AnimatorCallback {
    public final ShareClickListener owner;

    @Override
    public void call(Animator animation) {
        SavedItem item = this.owner.adapter.items.get(this.owner.position);
        if (item.path.endsWith(".jpg")) {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            // Uses the same authority as the pager's send button; getUriForFile throws if no
            // matching provider covers this file.
            Uri uri = FileProvider.getUriForFile(this.owner.adapter.context, this.owner.adapter.context.getPackageName() + ".provider", new File(item.path));

            shareIntent.setType("image/jpg");
            shareIntent.putExtra("android.intent.extra.SUBJECT", Constants.shareSubject);
            shareIntent.putExtra("android.intent.extra.STREAM", uri);
            shareIntent.putExtra("android.intent.extra.TEXT", "Best app for HD Camera try it Now: https://play.google.com/store/apps/details?id=" + this.owner.adapter.context.getPackageName());
            this.owner.adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            // Items whose path does not end in ".jpg" fall through, and nothing is shared.
            return;
        }
    }

    public ShareAnimationListener(ShareClickListener shareClickListener) {
        this.owner = shareClickListener;
    }
}
