/*
 * Holds app-wide static state that screens read and write directly, with no locking: the save
 * folder, ad unit ids that stay empty until filled in, and shared flags. Its helpers gate ads on
 * those ids and on connectivity, format durations for display and put a screen into immersive full
 * screen.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.Locale;

/**
 * App-wide values: the save folder, the ad unit ids fetched by RemoteConfigFetchListener, and
 * the flags the screens share.
 */
public class Constants {
    /** Where photos and videos are written and where the gallery lists them. */
    public static File saveFolder = new File(Environment.getExternalStorageDirectory(), "HD Camera");
    public static String shareSubject = "HD Camera";

    // Ad unit ids, empty until the remote config is fetched.
    public static String appOpenAdId = "";
    public static String nativeAdId = "";
    public static String nativeBannerAdId = "";
    public static String interAdId = "";
    public static String interSplashAdId = "";

    public static boolean isSplashShowing;
    public static boolean splashAdShowing;
    public static boolean adsLoad;
    public static boolean adsLoadOnPause;
    /** Set when the user cancels the rate dialog, so it is not offered again in this run. */
    public static boolean skipRateDialog;

    public static boolean isOnline(Context context) {
        // A missing connectivity service counts as offline, as does having no active network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A native ad is asked for only once the remote config gave its id and the device is online.
     */
    public static boolean canShowAds(Context context) {
        // Either condition alone is enough to refuse, and while the id is still empty the network
        // is not even checked.
        return !nativeAdId.isEmpty() && isOnline(context);
    }

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(int ms) {
        // Leftover milliseconds are dropped, so 59999 ms is 59 s and shows as "0:59".
        int seconds = ms / 1000;
        if (seconds >= 3600) {
            // Minutes wrap at 60 only in this form: 3725000 ms is 3725 s and shows as "1:02:05",
            // while 65000 ms gives "1:05".
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Shows the screen full screen, with the navigation bar hidden until the user swipes it in.
     */
    public static void initActivity(Activity activity) {
        // Sticky immersive mode lets a swipe show the bars for a moment and then hides them again
        // on its own.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
