/*
 * Video-recording screen: it binds the video layout, links the preview, focus and video
 * controllers, and turns camera events into recording tasks run on the camera handler. A preview
 * tap posts StartRecordingTask after 100 ms, and onCaptureStarted posts StopRecordingTask after
 * 300 ms. The videoListener registered in openCamera sets camera state 6 when recording starts and
 * 4 when it finishes. On finish the file is scanned, added to the MediaStore and turned into a
 * thumbnail shown by ShowSavedThumbnailTask, or deleted along with its entry when no thumbnail can
 * be made.
 */
package app.camera.module;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_DownloadedActivity;

import app.camera.controller.BaseVideoController;
import app.camera.controller.FocusController;
import app.camera.controller.PreviewController;
import app.camera.controller.VideoController;
import cameracore.CameraCapabilities;
import cameracore.CameraSessionImpl;
import app.camera.core.BaseSettings;
import app.camera.CameraUtils;
import common.Size;
import app.camera.settings.ActionRegistry;
import app.camera.settings.VideoMenuPanel;
import events.VideoSavedEvent;
import app.storage.ContentStorage;
import app.storage.StorageController;
import app.view.ShadowUtils;
import popupmenu.PopupItem;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class VideoModule extends BaseModuleFragment {
   /**
    * The recording tasks cast this to RecorderPlugin, and initControllers and openCamera cast it
    * to BaseVideoController, so the instance has to be of both types.
    */
   public VideoController videoPlugin;
   /**
    * Linked to previewController and to the video plugin in initControllers, and given
    * focusListener in openCamera.
    */
   public FocusController focusPlugin;
   public PreviewController previewController;
   /**
    * Started by StartRecordingTask with the current elapsedRealtime as base, and stopped by
    * StopRecordingTask.
    */
   public  Chronometer recordingTimer;
   /**
    * Made visible and added to controlViews while recording; removed and hidden again after the
    * stop.
    */
   public View chronometerPanel;

   @Override
   public void onPreviewTapped(Point point) {
      // isActive is checked before the delay and again after it, so a module that becomes inactive
      // within the 100 ms never posts a start.
      if (isActive()) {
         mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               if (isActive()) {
                  cameraHandler.post(new StartRecordingTask(VideoModule.this));
               }
            }
         }, 100);
      }
   }

   @Override
   public void bindViews(View view) {
      super.bindViews(view);

      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // The layout is inflated without a parent. When moduleContent exists it becomes that
      // container's only child, filling it; otherwise the inflated view stays unattached.
      placeholderView = inflater.inflate(R.layout.module_video_ui, null);
      if (moduleContent != null) {
         moduleContent.removeAllViews();
         moduleContent.addView(placeholderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      }

      // The shutter begins with the start-recording icon; the recording tasks switch it between
      // the start and stop icons.
      setShutterIcon(R.drawable.ic_action_start_recording);

      chronometerPanel = view.findViewById(R.id.chronometer_panel);
      recordingTimer = view.findViewById(com.karumi.dexter.R.id.chronometer);
      previewController.attachToContainer(previewContainer);
      focusPlugin.setFocusMoveListener(focusOverlay);
      // The gallery and thumbnail buttons both open O_DownloadedActivity.
      galleryButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            Intent intent = new Intent(context,  O_DownloadedActivity .class);

            startActivity(intent);
         }
      });
      thumbnailButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            Intent intent = new Intent(context,  O_DownloadedActivity .class);

            startActivity(intent);
         }
      });
   }

   @Override
   public void initCameraHelpers() {
      menuPanel = new VideoMenuPanel(getActivity());
      // Remote mode is cleared on each call and started again only when the camera is already in
      // state 4.
      remoteModeEnabled = false;
      if (isState(4)) {
         startRemoteMode();
      }
   }



   @Override
   public boolean handleActionChange(PopupItem item, PopupItem item2) {
      CameraSessionImpl camera = (CameraSessionImpl) cameraController;
      // A flash choice is stored per camera id and the preview is restarted to apply it, which
      // consumes the action. Any other action goes to the superclass, whose result is returned.
      if (item.id == ActionRegistry.ActionId.ACTION_FLASH_MODE.value) {
         App.getSettingsStore().setFlashMode(camera.cameraId, (CameraCapabilities.FlashMode) item2.tag);
         camera.restartPreview();
         return true;
      }
      if (super.handleActionChange(item, item2)) {
         return true;
      }
      return false;
   }

    @Override
    public void initControllers() {
         // Each link is made before the linked controller is added: focus gets the preview
         // controller, and the video plugin gets the focus controller.
         addController(previewController);
         focusPlugin.setPreviewController(previewController);
         addController(focusPlugin);
         ((BaseVideoController) videoPlugin).focusController = focusPlugin;
         addController(videoPlugin);
    }

   @Override
    public void configureParameters(BaseSettings parameters) {
      CameraSessionImpl camera = (CameraSessionImpl) cameraController;
      String cameraId = camera.cameraId;
      CameraCapabilities features = camera.capabilities;
      // Superclass values are applied first so the video-specific settings below override them.
      super.configureParameters(parameters);
      parameters.videoMode = true;
      parameters.recordingHint = true;
      // Flash is applied only when the stored mode is supported and not null; otherwise parameters
      // keep what the superclass set.
      if (features.supportsFlashMode(App.getSettingsStore().getFlashMode(cameraId))) {
         CameraCapabilities.FlashMode flashMode = App.getSettingsStore().getFlashMode(cameraId);
         if (flashMode != null) {
            parameters.flashMode = flashMode;
         }
      }
      Point videoPoint = App.getSettingsStore().getVideoSize(cameraId).point;
      int x = videoPoint.x;
      int y = videoPoint.y;
      new Point(x, y);
      // Continuous-picture focus is swapped for continuous-video focus when the camera offers it;
      // any other focus mode is left as it is.
      if (parameters.focusMode == CameraCapabilities.FocusMode.CONTINUOUS_PICTURE
              && features.supportsFocusMode(CameraCapabilities.FocusMode.CONTINUOUS_VIDEO)) {
         parameters.focusMode = CameraCapabilities.FocusMode.CONTINUOUS_VIDEO;
      }
   }

    @Override
    public void chooseCameraSizes() {
        super.chooseCameraSizes();
        CameraSessionImpl camera = (CameraSessionImpl) cameraController;
        String cameraId = camera.cameraId;
        CameraCapabilities features = camera.capabilities;

        // Runs only for cameras with flash whose stored mode is still UNSET. OFF is chosen when
        // supported, else whichever mode a HashSet copy of flashModes yields first, so later calls
        // keep that stored choice.
        if (features.supportsFlash() && App.getSettingsStore().getFlashMode(cameraId) == CameraCapabilities.FlashMode.UNSET) {
            if (features.supportsFlashMode(CameraCapabilities.FlashMode.OFF)) {
                App.getSettingsStore().setFlashMode(cameraId, CameraCapabilities.FlashMode.OFF);
            } else {
               App.getSettingsStore().setFlashMode(cameraId, (CameraCapabilities.FlashMode) new HashSet<>(features.flashModes).iterator().next());

            }
        }


    }

    @Override
   public void openCamera(String cameraId) {
      // The listeners are attached after the camera is opened. videoListener joins the video
      // plugin's recordingCallbacks, which both recording tasks iterate.
      super.openCamera(cameraId);
      ((BaseVideoController) videoPlugin).recordingCallbacks.add(videoListener);
      focusPlugin.setPictureController(focusListener);
   }

    @Override
    public void onCaptureStarted() {
        // The delay and the second isActive check work as in onPreviewTapped; the stop itself runs
        // on the camera handler.
        if (isActive()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isActive()) {
                        cameraHandler.post(new StopRecordingTask(VideoModule.this));
                    }
                }
            }, 300);
        }
    }

   @Override
    public boolean isCaptureState() {
        return isState(4) || isState(3) || isState(2);
    }

   @Override
    public boolean canCapture() {
        // Accepts state 4 and also state 6, the state onRecordStart sets once recording is
        // running.
        return isState(4) || isState(6);
    }

   @Override
    public boolean handleAboutAction(PopupItem item, View view) {
        return super.handleAboutAction(item, view);
   }

   @Override
   public void onCameraReady() {
      super.onCameraReady();
   }

   @Override
   public boolean onPreviewTouch(MotionEvent event) {
      // In state 0 touches are not consumed. Otherwise a tap focuses at the touch point, truncated
      // to whole pixels, but only when the module is active and focus areas are supported.
      if (isState(0)) {
         return false;
      }
      if (isActive() && supportsFocusArea()) {
         focusPlugin.onTapFocus((int) event.getX(), (int) event.getY());
         return true;
      }
      return false;
   }

    /**
     * onRecordingFinished is called by StopRecordingTask while the plugin lock is held. It
     * therefore only queues the media work on the camera handler and sets state 4 at once, before
     * that work runs.
     */
    public VideoController.RecordingCallback videoListener = new VideoController.RecordingCallback() {
       @Override
       public void onRecordStart() {
           setCameraState(6);
       }

       @Override
       public void onRecordingFinished(final File file, final Size cameraSize, final long time) {
           cameraHandler.post(new Runnable() {
               @Override
               public void run() {

                   String[] strArr = {file.getPath()};
                   // The scan is requested with no MIME types and no completion callback; the
                   // MediaStore insert below does not wait for it.
                   MediaScannerConnection.scanFile(context, strArr, null, null);


                   // The returned Uri is kept so the entry can be removed again if no thumbnail
                   // can be made.
                   Uri saveVideo = insertVideoIntoMediaStore(VideoModule.this, file, cameraSize, time);
                   // The event is posted after the insert attempt, whether or not that attempt
                   // produced a Uri.
                   EventBus.getDefault().post(new VideoSavedEvent());

                   if (file != null && isActive()) {
                      // The thumbnail is scaled to a square whose side is the
                      // viewport_thumbnail_size dimension in pixels. Each intermediate bitmap is
                      // recycled once the next exists, so only the shadowed copy reaches the main
                      // thread.
                      int mThumbnailViewWidth = (int) getResources().getDimension(R.dimen.viewport_thumbnail_size);
                      Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                      if (videoThumbnail != null) {
                         Bitmap resizedImage = Bitmap.createScaledBitmap(videoThumbnail, mThumbnailViewWidth, mThumbnailViewWidth, false);

                         videoThumbnail.recycle();
                         if (resizedImage != null) {
                            Bitmap roundedBitmap = ShadowUtils.addShadow(resizedImage, 12.0F, 0.0F, 0.0F, -1);
                            resizedImage.recycle();
                            mainHandler.post(new ShowSavedThumbnailTask(VideoModule.this, roundedBitmap));
                         }
                      } else {
                         // no thumbnail could be made: remove the file and its media entry
                         StorageController storageController = host.getStorageController();
                         String filePathSaved = file.getPath();
                         ContentStorage contentStorage = storageController.storage;
                         if (contentStorage == null) {
                            throw null;
                         }
                         try {
                            File fileSaved = new File(filePathSaved);
                            if (fileSaved.exists()) {
                               fileSaved.delete();
                            }
                            // Both the file and its MediaStore row are removed; any error while
                            // doing so is swallowed.
                            contentStorage.context.getContentResolver().delete(saveVideo, null, null);
                         } catch (Exception e) {
                            e.getMessage();
                         }
                      }
                   }


               }
           });
           setCameraState(4);
       }
   };

   /**
    * Builds a MediaStore video row for the file and returns its Uri, or null when the insert
    * throws. Width and height are swapped when the camera needs it, so a 1920x1080 size is stored
    * as 1080 wide and 1920 high. Files in the same folder share a bucket: the id is the hash of
    * the lowercased parent path and the name is the lowercased folder name.
    */
   public static Uri insertVideoIntoMediaStore(VideoModule module, File file, Size videoSize, long duration) {
      Size size;
      if (CameraUtils.needsDimensionSwap(((CameraSessionImpl) module.cameraController).capabilities)) {
         size = videoSize.swap();
      } else {
         size = videoSize;
      }
      StorageController storageController = module.host.getStorageController();
      int mWidth = size.point.x;
      int mHeight = size.point.y;
      ContentStorage storage = storageController.storage;
      Uri uri = null;

      if (storage == null) {
         throw null;

      }
      ContentValues values = new ContentValues();
      values.put("title", file.getName());
      // datetaken records the time of insertion, not the start of recording.
      values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
      values.put("_data", file.getAbsolutePath());
      values.put("width", Integer.valueOf(mWidth));
      values.put("height", Integer.valueOf(mHeight));
      values.put("duration", Long.valueOf(duration));
      values.put("width", Integer.valueOf(mWidth));
      values.put("height", Integer.valueOf(mHeight));
      File parentDirectory = file.getParentFile();
      String trimmedPath = parentDirectory.toString().toLowerCase(Locale.US);
      String folderName = parentDirectory.getName().toLowerCase(Locale.US);
      values.put("bucket_id", Integer.valueOf(trimmedPath.hashCode()));
      values.put("bucket_display_name", folderName);
      try {
         uri = storage.context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
      } catch (Exception e) {
         e.getMessage();
      }
      return uri;
   }

   public FocusController.FocusCallback focusListener = new FocusController.FocusCallback() {
      @Override
      public void onFocusStateChanged(int state) {
      }

      @Override
      public void onFocusTimeout() {
         // A focus timeout resets the state to 4, except in state 6, which onRecordStart sets, so
         // a timeout during recording does not reset it.
         if (!isState(6)) {
            setCameraState(4);
         }
      }

      @Override
      public void onFocusCancelled() {
      }

      @Override
      public void onFocusDone() {
      }
   };
}
