/*
 * Runs the photo capture mode of the camera UI: it wires the preview, focus and picture
 * controllers together, turns a preview tap into a capture, and saves a JPEG with a thumbnail.
 * initControllers registers the controllers and openCamera attaches pictureCallback and
 * stateCallback. onPreviewTapped moves to state 6, asks the picture controller to capture, and
 * falls back to state 4 if nothing was captured; the shutter callback hides the screen flash and
 * also returns to state 4. processCapturedPhoto works out rotation and size, queues a save on the
 * storage controller's handler, and builds a rotated, shadowed thumbnail once the file is written.
 */
package app.camera.module;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.camera.ui.O_GraphicOverlay;
import com.pridatia.hdphoto.filterphoto.ui.FragmentWrapperActivity;

import app.camera.controller.BasePictureController;
import app.camera.controller.FocusController;
import app.camera.controller.PictureController;
import app.camera.controller.PreviewController;
import cameracore.CameraCapabilities;
import cameracore.CameraSessionImpl;
import app.camera.CameraUtils;
import common.Size;
import events.VideoSavedEvent;
import app.exif.ExifParser;
import app.menu.ActionRegistry;
import app.menu.MenuPanel;
import controls.CameraActions;
import org.greenrobot.eventbus.EventBus;
import app.storage.SaveRunnable;
import app.storage.StorageController;
import app.util.ExifHelper;
import app.view.PreferenceStore;
import app.view.ShadowUtils;
import popupmenu.PopupItem;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CameraPhotoFragment extends BaseModuleFragment {

    /**
     * previewController, pictureController and focusController are never assigned in this class,
     * yet initControllers, openCamera and bindViews dereference them, so they must be set before
     * those run.
     */
    public PreviewController previewController;
    public PictureController pictureController;
    public O_GraphicOverlay graphicOverlay;
    public FocusController focusController;
    /** The menu that a remote-mode choice refreshes. */
    public CameraActions settingsPopup;
    /** The white screen that lights a photo while the screen flash is on. */
    public View screenFlash;

    /**
     * Shutter events post the preview-resume task and hide the screen flash on the main handler,
     * then return to state 4, the only state in which canCapture allows a new photo.
     */
    public PictureController.PictureCallbackAdapter pictureCallback = new PictureController.PictureCallbackAdapter() {
        @Override
        public void onShutter() {
            mainHandler.post(new PreviewResumeTask(CameraPhotoFragment.this));
            mainHandler.post(() -> showScreenFlash(false));
            setCameraState(4);
        }

        @Override
        public void onPictureData(byte[] bytes) {
            // The JPEG bytes only pass through to recordCaptureTime, which ignores them and stamps
            // startTime.
            recordCaptureTime(bytes);
        }
    };

    /**
     * Only a focus timeout reacts, returning to state 4 and only if the picture controller reports
     * it is ready; cancel, done and state changes are ignored.
     */
    public FocusController.FocusCallback stateCallback = new FocusController.FocusCallback() {
        @Override
        public void onFocusTimeout() {
            if (pictureController.isReady()) {
                setCameraState(4);
            }
        }

        @Override
        public void onFocusCancelled() {
        }

        @Override
        public void onFocusDone() {
        }

        @Override
        public void onFocusStateChanged(int state) {
        }
    };

    public void processCapturedPhoto(byte[] jpegData) {
        final boolean mirrorEnabled = App.getSettingsStore().isMirrorEnabled(((CameraSessionImpl) cameraController).cameraId);
        final boolean flipEnabled = App.getSettingsStore().isFlipEnabled(((CameraSessionImpl) cameraController).cameraId);
        // Fallback rotation is sensor orientation minus display rotation, e.g. 90 minus 0 gives
        // 90; the difference can be negative.
        int orientation = ((BasePictureController) this.pictureController).sensorOrientation - CameraUtils.getDisplayRotation();
        try {
            ExifParser exifParser = new ExifParser();
            exifParser.setSource(jpegData);
            int exifOrientation = ExifHelper.readOrientation(exifParser);
            // An EXIF orientation of zero or more replaces the fallback; a negative result, or an
            // exception while parsing, leaves the fallback in place.
            if (exifOrientation >= 0) {
                orientation = exifOrientation;
            }
            int sensorOrientation = ((BasePictureController) this.pictureController).sensorOrientation;
            CameraUtils.getDisplayRotation();
        } catch (Exception e) {
            e.getMessage();
        }
        final int imageRotation = orientation;
        Size previewSize = ((CameraSessionImpl) this.cameraController).settings.getPreviewSize();
        // Width and height come from the preview size and swap unless the rotation is a multiple
        // of 180: a 1920x1080 preview at rotation 90, or -90 since -90 % 180 is -90, gives
        // 1080x1920.
        final int imageWidth = imageRotation % 180 == 0 ? previewSize.point.x : previewSize.point.y;
        final int imageHeight = imageRotation % 180 == 0 ? previewSize.point.y : previewSize.point.x;
        StorageController storageController = host.getStorageController();
        // prepare copies rotation, mirror and flip into the task's fields; onSaved builds the
        // thumbnail from the file written to path.
        StorageController.SaveTask saveTask = new StorageController.SaveTask(jpegData, imageWidth, imageHeight) {
            @Override
            public void onSaved(String path) {
                CameraPhotoFragment photoFragment = CameraPhotoFragment.this;
                // Thumbnail work is skipped when the fragment is inactive or the save returned no
                // path; getActivity() is called in every case.
                if (photoFragment.isActive()) {
                    if (path != null) {
                        EventBus.getDefault().post(new VideoSavedEvent());
                        int dimension = (int) photoFragment.getResources().getDimension(R.dimen.viewport_thumbnail_size);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        int width = options.outWidth;
                        int height = options.outHeight;
                        int sampleSize = 1;
                        // Largest power-of-two sample size that keeps the image at least the thumbnail size
                        if (width > dimension || height > dimension) {
                            // With a 200-pixel thumbnail and a 4000x3000 file, halving gives 2000,
                            // 1000, 500, 250, then 125 stops the loop at power 5, so sampleSize is
                            // 2^4 = 16, decoding to 250x187.
                            int power = 0;
                            do {
                                power++;
                                width = (int) (((double) options.outWidth) / (double) (int) Math.pow(2.0d, (double) power));
                                height = (int) (((double) options.outHeight) / (double) (int) Math.pow(2.0d, (double) power));
                            } while (Math.max(width, height) >= Math.max(dimension, dimension));
                            sampleSize = (int) Math.pow(2.0d, (double) (power - 1));
                        }
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inSampleSize = sampleSize;
                        Bitmap decodeFile = BitmapFactory.decodeFile(path, options2);
                        Bitmap createScaledBitmap;
                        if (decodeFile == null) {
                            createScaledBitmap = null;
                        } else {
                            // The decode is stretched to a dimension-by-dimension square whatever
                            // its aspect ratio, and the larger bitmap is recycled at once.
                            createScaledBitmap = Bitmap.createScaledBitmap(decodeFile, dimension, dimension, true);
                            decodeFile.recycle();
                        }
                        if (createScaledBitmap != null && !createScaledBitmap.isRecycled()) {
                            float f = (float) rotation;
                            Matrix matrix = new Matrix();
                            matrix.postRotate(f);
                            Bitmap createBitmap = Bitmap.createBitmap(createScaledBitmap, 0, 0, createScaledBitmap.getWidth(), createScaledBitmap.getHeight(), matrix, true);
                            // Bitmap.createBitmap may return its source when no transform is
                            // needed; recycling it then would destroy the bitmap still in use.
                            if (createBitmap != createScaledBitmap) {
                                createScaledBitmap.recycle();
                            }
                            Bitmap addShadow = ShadowUtils.addShadow(createBitmap, 12.0f, 0.0f, 0.0f, -1);
                            createBitmap.recycle();
                            // Views are updated from the main handler; ShowSavedImageTask rechecks
                            // isActive since the fragment may go inactive before it runs.
                            photoFragment.mainHandler.post(new ShowSavedImageTask(photoFragment, addShadow));
                        }
                    }
                }
                CameraPhotoFragment.this.getActivity();
            }

            @Override
            public void prepare() {
                rotation = imageRotation;
                mirror = mirrorEnabled;
                flip = flipEnabled;
            }
        };
        // The lock keeps the started check and the post together; if the controller has not
        // started, the save task is not queued here.
        synchronized (storageController) {
            if (storageController.started) {
                storageController.handler.post(new SaveRunnable(storageController, saveTask));
            }
        }
    }

    @Override
    public void onPreviewTapped(Point location) {
        if (!isActive()) {
            return;
        }
        // With the screen flash on, the white screen shows from the press until the picture is
        // taken.
        showScreenFlash(App.getSettingsStore().preferences.getBoolean("prefEnableScreenFlash", false)
                && ((CameraSessionImpl) cameraController).capabilities.screenFlashSupported);
        // postAtFrontOfQueue plays the shutter effect ahead of other pending main-thread work; the
        // capture view and its effect may each be null.
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (host.getCaptureView() != null) {
                    if (host.getCaptureView().getShutterEffect() != null) {
                        host.getCaptureView().getShutterEffect().play();
                    }
                }
            }
        });
        // Each path below that captures nothing falls through to restore state 4 at the end.
        setCameraState(6);
        boolean captured = false;
        if (location != null) {
            BasePictureController pictureController = (BasePictureController) this.pictureController;
            if (((CameraSessionImpl) pictureController.session).isOpen()) {
                // The picture controller accepts a capture only from its states 1 or 4 with an
                // open session, then moves to state 7.
                if (!pictureController.isInState(1) && !pictureController.isInState(4)) {
                    new StringBuilder("State prevents takePicture ").append(pictureController.state).toString();
                } else {
                    pictureController.setState(7);
                    // With focusBeforeCapture set, a focus run starts before captureAtPoint uses
                    // the tapped coordinates.
                    if (((CameraSessionImpl) pictureController.session).settings.focusBeforeCapture) {
                        pictureController.focusController.startFocus();
                    }
                    captured = pictureController.focusController.captureAtPoint(location.x, location.y);
                }
            }
            // On success the screen flash stays visible until the shutter callback hides it.
            if (captured) {
                return;
            }
        } else {
            BasePictureController pictureController = (BasePictureController) this.pictureController;
            if (((CameraSessionImpl) pictureController.camera).isOpen()) {
                if (!pictureController.isInState(1) && !pictureController.isInState(4)) {
                    new StringBuilder("State prevents takePicture ").append(pictureController.state).toString();
                } else {
                    pictureController.setState(7);
                    captured = pictureController.focusController.capture();
                }
            }
            if (captured) {
                return;
            }
        }
        // Nothing was captured: hide the flash, reset focus and return to state 4 so canCapture is
        // true again.
        showScreenFlash(false);
        this.focusController.resetFocus();
        setCameraState(4);
    }

    @Override
    public void initCameraHelpers() {
        // The same MenuPanel becomes settingsPopup, so handleActionChange refreshes this panel.
        menuPanel = new MenuPanel(getActivity());
        settingsPopup = menuPanel;
        remoteModeEnabled = true;
        if (isState(4)) {
            startRemoteMode();
        }
    }

    @Override
    public boolean handleAboutAction(PopupItem menuItem, View anchor) {
        // The parent handles its own items first; of the rest only ACTION_ABOUT is consumed,
        // opening FragmentWrapperActivity.
        if (super.handleAboutAction(menuItem, anchor)) {
            return true;
        } else if (menuItem.id != ActionRegistry.ActionId.ACTION_ABOUT.value) {
            return false;
        }
        Intent intent = new Intent(getActivity(), FragmentWrapperActivity.class);
        startActivity(intent);
        return true;
    }

    @Override
    public boolean handleActionChange(final PopupItem menuItem, final PopupItem menuItem2) {
        CameraCapabilities capabilities = ((CameraSessionImpl) this.cameraController).capabilities;
        // Any item the parent does not handle is taken as a remote-mode choice, so menuItem2.tag
        // must be a String or the cast throws.
        if (super.handleActionChange(menuItem, menuItem2)) {
            return true;
        }
        PreferenceStore preferences = App.getSettingsStore();
        String remoteMode = (String) menuItem2.tag;
        // The choice is committed before the menu refresh, and the running remote controller is
        // stopped before startRemoteMode runs again.
        preferences.editor.putString("prefRemoteMode", remoteMode);
        preferences.editor.commit();
        settingsPopup.refresh();
        remoteController.stop();
        startRemoteMode();
        return true;
    }

    /**
     * Each controller is wired to its dependency before addController registers it.
     */
    @Override
    public void initControllers() {
        // Registration order follows the wiring: preview first, then focus holding the preview
        // controller, then picture holding the focus controller.
        addController(this.previewController);
        this.focusController.setPreviewController(this.previewController);
        addController(this.focusController);
        BasePictureController pictureController = (BasePictureController) this.pictureController;
        pictureController.focusController = this.focusController;
        addController(pictureController);
    }

    @Override
    public void openCamera(String cameraId) {
        super.openCamera(cameraId);
        ((BasePictureController) this.pictureController).listeners.add(this.pictureCallback);
        this.focusController.setPictureController(this.stateCallback);
    }

    public void showScreenFlash(boolean shown) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space; screenFlash is
        // null until bindViews runs.
        screenFlash.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void recordCaptureTime(Object tag) {
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void bindViews(View rootView) {
        // screen_flash must exist under rootView, since showScreenFlash does not check screenFlash
        // for null.
        setShutterIcon(R.drawable.ic_action_take_picture);
        super.bindViews(rootView);
        this.graphicOverlay = (O_GraphicOverlay) rootView.findViewById(R.id.preview_overlay);
        this.screenFlash = rootView.findViewById(R.id.screen_flash);
        this.previewController.attachToContainer(this.previewContainer);
        this.focusController.setFocusMoveListener(this.focusOverlay);
    }

    @Override
    public boolean canCapture() {
        if (isState(4)) {
            return true;
        }
        return false;
    }

    @Override
    public void initPreviewUi() {
    }

    @Override
    public void onCameraReady() {
        super.onCameraReady();
    }

    @Override
    public boolean onPreviewTouch(MotionEvent event) {
        // Tap-to-focus needs state 4, an active fragment, focus-area support and a capture state;
        // returning true consumes the touch, with coordinates truncated to whole pixels.
        if (!isState(4)) {
            return false;
        } else if (!isActive() || !supportsFocusArea() || !isCaptureState()) {
            return false;
        } else {
            this.focusController.onTapFocus((int) event.getX(), (int) event.getY());
            return true;
        }
    }
}
