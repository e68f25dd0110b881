/*
 * Runs the splash screen: it plays the logo animation, starts a remote config fetch and an app
 * list request, and holds the user until four permissions (write and read storage, camera, record
 * audio) are granted, then opens MainActivity and finishes. If the permissions are already held,
 * the app list fetch and the launch step are posted together after 2000 ms. Otherwise the system
 * prompt goes first, and denials lead to a retry dialog, a settings dialog, or the Dexter
 * re-request loop. The handler and delayedRunnable fields are shared by every path, so onPause and
 * onResume cancel and re-post whichever step is pending.
 */
package com.pridatia.hdphoto.filterphoto;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pridatia.hdphoto.filterphoto.moreappretrofit.APIClient;
import com.pridatia.hdphoto.filterphoto.moreappretrofit.APIInterface;
import com.pridatia.hdphoto.filterphoto.moreappretrofit.AppList;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.promo.AppListCallback;
import app.promo.ExitAppListener;
import app.promo.OpenAppSettingsListener;
import app.promo.RemoteConfigFetchListener;
import app.promo.SplashInterstitialCallback;
import app.promo.SplashRetryListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;

import common.Constants;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static, so the value set in onCreate outlives this activity.
     */
    public static int screenHeight;
    public ImageView splashLogo, titleImage;
    public static boolean adsEnabled;
    public boolean paused;
    public static boolean permissionDialogShown = false;
    public static InterstitialAd interstitialAd;
    public Handler handler;
    public Runnable delayedRunnable;
    public static List<AppList.DATum> appList;
    public APIInterface apiService;
    public boolean initialized = false;
    public static FirebaseRemoteConfig remoteConfig;

    /**
     * Shown from the Dexter listener when any permission is permanently denied.
     */
    public static void showSettingsDialog(SplashActivity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_permisiion_setting);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back and outside taps cannot close the dialog. Only the two buttons can, and Cancel
        // dismisses it and leaves the splash, as the other settings prompt's Cancel does.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(v -> {
            dialog.cancel();
            activity.finish();
        });
        dialog.findViewById(R.id.tvSubmit).setOnClickListener(v -> {
            dialog.cancel();
            activity.openAppSettings();
        });
        dialog.show();

    }

    /**
     * check all permissions
     */
    public static boolean checkAllPermissions(SplashActivity activity) {
        // Gives the same answer as hasAllPermissions.
        boolean hasAllPermission = activity.hasAllPermissions();
        if (hasAllPermission) {
            return true;
        }
        return false;
    }

    /**
     * retry permission request.
     */
    public static void retryPermissionRequest(SplashActivity activity) {
        // Together with the Dexter listener's last branch, this forms the re-request loop.
        activity.requestPermissionsWithDexter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        // Logs stack entries 2 through 4 of the current thread to trace the calls around onCreate;
        // the loop reads indices up to 4, so the stack must hold at least five frames.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + stackTraceElements[i].toString());
        }
        Log.d(">>>>", "--oncreate_splash_act -- ");
        App.analytics.logEvent("oncreate_splash_act", App.eventBundle);
        // Set to false again only by the launch runnable, right after the splash finishes.
        Constants.isSplashShowing = true;
        Retrofit retrofit = APIClient.getClient();
        // Every call on apiService, including doGetAppList, is dispatched through the proxy
        // built from this retrofit client.
        apiService = retrofit.create(APIInterface.class);

        // Each new splash replaces the static list with an empty one.
        appList = new ArrayList<>();
        Constants.initActivity(this);
        // Created here without an ad unit id; loadInterstitialAd sets the id before loading.
        interstitialAd = new InterstitialAd(this);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Apply remote config settings without a minimum fetch interval
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L).build();
        remoteConfig.setConfigSettingsAsync(settings);
        // Fetch remote config and listen for the result
        RemoteConfigFetchListener fetchListener = new RemoteConfigFetchListener(this);
        remoteConfig.fetch().addOnCompleteListener(fetchListener);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The height in pixels of the default display, for example 2340 on a 1080 by 2340 screen.
        screenHeight = displayMetrics.heightPixels;

        splashLogo = findViewById(R.id.imageView18);
        titleImage = findViewById(R.id.textView52);
        Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_right_to_left);
        // Only titleImage is null-checked; splashLogo is used directly, so the layout must contain
        // imageView18. Each view gets its own Animation instance from the same resource.
        if (titleImage != null) {
            titleImage.startAnimation(animation2);
        }
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_right_to_left);
        splashLogo.startAnimation(animation);

        // With all four permissions held, the total wait is 2000 ms plus the 3000 ms inside
        // scheduleMainActivity, so MainActivity opens about 5000 ms after onCreate.
        if (hasAllPermissions()) {
            handler = new Handler();
            delayedRunnable = new Runnable() {
                @Override
                public void run() {
                    scheduleMainActivity();
                    apiService.doGetAppList("ac").enqueue(new AppListCallback(SplashActivity.this));
                }
            };
            // Stored in the fields so onPause can remove it if the splash is left during the first
            // wait.
            handler.postDelayed(delayedRunnable, 2000);
        } else {
            // A first run asks for the permissions first; the app list is fetched meanwhile.
            apiService.doGetAppList("ac").enqueue(new AppListCallback(SplashActivity.this));
            requestStoragePermissions();
        }
    }

    /**
     * Opens this app's details page in system settings. Request code 101 is what onActivityResult
     * matches to check again on return.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    public void loadInterstitialAd() {
        Log.e("fi----", "google_nativekkk---");

        // The ad unit id comes from Constants and is set before loadAd, because the Mobile Ads SDK
        // needs the id before a load can start.
        interstitialAd.setAdUnitId(Constants.interSplashAdId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new SplashInterstitialCallback(this));
    }

    /**
     * Returns true only when all four checks return PERMISSION_GRANTED; one denied permission
     * makes it false.
     */
    public final boolean hasAllPermissions() {

        int permissionWriteExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionReadExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCameraStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionRecordStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        return permissionWriteExternalStorage == PackageManager.PERMISSION_GRANTED && permissionReadExternalStorage == PackageManager.PERMISSION_GRANTED && permissionCameraStorage == PackageManager.PERMISSION_GRANTED && permissionRecordStorage == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onBackPressed() {
        // Disable go back
    }

    public final void requestPermissionsWithDexter() {
        // All four are asked for again here. A plain denial asks again at once, and
        // this repeats until all are granted or one is permanently denied.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The branches are checked in order, so a permanent denial of any one
                        // permission wins over retrying. The other denials in the same report lead
                        // only to the settings dialog.
                        if (report.areAllPermissionsGranted()) {
                            Log.i("mnj", "onPermissionsChecked------0000: ");
                            scheduleMainActivity();
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            Log.i("mnj", "onPermissionsChecked------11111: ");
                            showSettingsDialog(SplashActivity.this);

                        } else {
                            Log.i("mnj", "onPermissionsChecked------2222: ");
                            retryPermissionRequest(SplashActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continues the request without showing an explanation, so the system
                        // prompt appears directly.
                        permissionToken.continuePermissionRequest();
                    }
                }).
                withErrorListener(error -> Toast.makeText(SplashActivity.this, "Error occurred! ", Toast.LENGTH_SHORT).show())
                .onSameThread()
                .check();
    }

    public final void requestStoragePermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
        ) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
        }
        // This array order fixes the order of grantResults in onRequestPermissionsResult: index 0
        // is write, 1 is read, 2 is camera, 3 is audio. Request code 1 is the value that method
        // matches.
        String[] permissionsToRequest = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };

        ActivityCompat.requestPermissions(this, permissionsToRequest, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // All four indices must be granted. A single denial at any index leads to the dialog
            // branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(SplashActivity.this, "Permission granted successfully",
                        Toast.LENGTH_SHORT).show();
                // Makes sure the save folder exists, creating parent directories as needed, before
                // the launch is scheduled.
                File folder = new File(Constants.saveFolder.getAbsolutePath());
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                scheduleMainActivity();

            } else {

                boolean showWriteRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean showReadRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                boolean showCameraRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                boolean showAudioRationale = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
                Log.e("zzzzzzzzzzzzzz", "bool ::   " + showWriteRationale);

                // A rationale flag is true for a permission that was denied without "don't ask
                // again", so any true flag means the system prompt can still be shown and a retry
                // dialog is offered. When all four are false, the denials are treated as permanent
                // and the user is sent to app settings instead.
                if (showWriteRationale || showReadRationale || showCameraRationale || showAudioRationale) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Required Permission");
                    builder.setMessage("Give permission to access storage file");
                    builder.setCancelable(false);
                    SplashRetryListener retryListener = new SplashRetryListener(this);
                    builder.setPositiveButton("OK", retryListener);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setTitle("Required Permission");
                    alertDialog.show();

                    // Button colours are set after show(), because getButton returns the dialog's
                    // buttons only once it has been created and shown.
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));

                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setTitle("Required Permissions");
                    builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
                    // Not cancelable, so the user must pick either settings or the negative
                    // button.
                    builder.setCancelable(false);
                    OpenAppSettingsListener openAppSettingsListener = new OpenAppSettingsListener(this);
                    builder.setPositiveButton("Take Me To SETTINGS", openAppSettingsListener);
                    ExitAppListener exitAppListener = new ExitAppListener(this);
                    builder.setNegativeButton("Cancle", exitAppListener);
                    final AlertDialog alertDialog1 = builder.create();
                    alertDialog1.show();
                    alertDialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                    alertDialog1.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));

                }
            }
        }
    }

    /**
     * Replaces handler and delayedRunnable with the launch step, so from here on onPause and
     * onResume act on this runnable rather than on the one posted from onCreate. In the first path
     * of onCreate, this is called from inside that earlier runnable.
     */
    public void scheduleMainActivity() {
        handler = new Handler();
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
                // The folder is created here too, so it exists before MainActivity starts
                // whichever path led here.
                File folder = new File(Constants.saveFolder.getAbsolutePath());
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // finish() runs before the flag is cleared, so the splash is already closing when
                // isSplashShowing becomes false.
                finish();
                Constants.isSplashShowing = false;
            }
        };
        handler.postDelayed(delayedRunnable, 3000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored. Dexter reads the current grants after returning from settings,
        // and if all four were granted there it reports all granted and scheduleMainActivity runs.
        if (requestCode == 101) {
            requestPermissionsWithDexter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused belongs to this instance, so a splash opened later does not post again.
        if (handler != null && delayedRunnable != null) {
            paused = true;
            // Only the pending post is removed. The runnable stays in the field so onResume can
            // post it again.
            handler.removeCallbacks(delayedRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused && handler != null && delayedRunnable != null) {
            // The delay restarts at 2000 ms rather than resuming the time left. For example, a
            // pause 2500 ms into the 3000 ms launch wait makes MainActivity open 2000 ms after
            // resume.
            handler.postDelayed(delayedRunnable, 2000);
            paused = false;
        }
    }
}
