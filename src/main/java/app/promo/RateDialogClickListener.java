/*
 * Handles a tap in the rating dialog by playing a 500 ms fade-in on the tapped view and doing all
 * the work in the animation's end callback: it marks rate_pref true, opens a store listing chosen
 * by RatingConfig.lastRating, shows a thank-you toast and dismisses the dialog. Each tap builds
 * its own animation and callback, so taps share nothing but the three fields.
 */
package app.promo;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.Techniques;

/**
 * Click handler for the rating dialog. The context must be an Activity, because the store launch
 * casts it to one.
 */
public final class RateDialogClickListener implements View.OnClickListener {

    /**
     * Cast to Activity for every launch and package-name lookup, and used as is for the toast.
     */
    public final Context context;
    public final Dialog dialog;
    /**
     * A shared editor; apply() writes all of its pending edits, including any put on it elsewhere
     * and not yet applied.
     */
    public final SharedPreferences.Editor prefEditor;

    public RateDialogClickListener(final SharedPreferences.Editor prefEditor, final Context context, final Dialog dialog) {
        this.prefEditor = prefEditor;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {

        // Fade the clicked view in, then open the store listing once the animation ends
        YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
        // With zero delay and a 500 ms duration, the store opens about half a second after the
        // tap.
        composer.delay(0L);
        composer.duration(500L);
        YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animation) {
                // The flag is saved before leaving for the store, so it is stored even if a launch
                // below throws. apply() writes in the background.
                prefEditor.putBoolean("rate_pref", true);
                prefEditor.apply();
                String message;
                // This is read at click time. With the default 3.5 this branch is taken, so it
                // opens the fixed package rather than this app's own.
                if (RatingConfig.lastRating > 3) {
                    // The market: scheme is tried first. If no app handles it, the https store
                    // page opens instead.
                    try {
                        ((Activity) context).startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + "com.pridatia.hdphoto.filterphoto")
                        ));
                    } catch (ActivityNotFoundException e) {
                        ((Activity) context).startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + "com.pridatia.hdphoto.filterphoto")
                        ));
                    }
                    // A lastRating of exactly 3 is not above 3, so it takes the other branch with
                    // the plainer message.
                    message = "Thanks for good Rating..";
                } else {

                    // Same two-step launch, but for this app's own package.
                    try {
                        // This local is scoped to the try block, so the fallback below looks the
                        // package name up again.
                        String packageName = ((Activity) context).getPackageName();

                        ((Activity) context).startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)
                        ));
                    } catch (ActivityNotFoundException anfe) {
                        ((Activity) context).startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + ((Activity) context).getPackageName())
                        ));
                    }
                    message = "Thanks for Rating..";
                }
                // The toast and dismissal happen only after a launch returns without throwing.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                // Dismissal is the last step, so the dialog stays up through the store launch and
                // the toast.
                dialog.dismiss();
            }
        };
        // The callback is attached before playOn, since playOn starts the animation with the
        // options set so far.
        composer.onEnd(callback);
        composer.playOn(v);

    }
}
