/*
 * Runs a camera page: onCreate builds the helpers and registers each CameraController with the
 * camera session, onResume checks runtime permissions and then opens the camera, and onPause
 * closes it. Opening adds cameraCallback to the session; when settings load, the callback stores
 * default sizes, applies the stored preferences, wires the two popups and posts
 * SettingsAppliedTask, and onStarted shows the controls and starts the whistle remote. The shutter
 * button, the volume keys and remote detections all gate captures on the synchronized cameraState
 * integer and on the time since onCreate. Several hooks are empty here so the pages can fill them.
 */
package app.camera.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.camera.ui.O_CameraOverlay;
import com.pridatia.hdphoto.filterphoto.camera.ui.O_GraphicOverlay;
import com.pridatia.hdphoto.filterphoto.camera.ui.O_GridLines;
import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_DownloadedActivity;
import com.pridatia.hdphoto.filterphoto.ui.CustomVerticalSeekBar;
import com.pridatia.hdphoto.filterphoto.ui.FragmentWrapperActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import app.camera.core.BaseSettings;
import camera.CameraApi;
import camera.CameraPage;
import cameracore.CameraSessionImpl;
import cameracore.CameraCapabilities;
import cameracore.CameraCapabilities.CameraFeature;
import cameracore.CameraCapabilities.FlashMode;
import cameracore.CameraCapabilities.FocusMode;
import cameracore.CameraCapabilities.SceneMode;
import cameracore.CameraCapabilities.WhiteBalance;
import camera.CloseCameraTask;
import camera.SizeSelector;
import cameracore.VideoProfiles;

import common.DeviceInfo;
import common.Flags;
import common.GestureTouchListener;
import common.Size;

import compat.CompatUtils;

import app.camera.controller.CameraController;
import app.camera.CaptureController;
import app.camera.controller.PreviewController;

import controls.CameraActions;
import controls.CaptureCountdown;
import controls.CountdownAnimationTask;
import controls.FocusOverlay;
import controls.ModuleActions;
import controls.SettingsController;
import controls.ViewProvider;

import app.audio.detect.DetectionListener;
import app.audio.detect.DetectionController;

import events.VideoSavedEvent;
import org.greenrobot.eventbus.EventBus;

import app.view.ToastRunnable;
import app.settings2.SettingsStore;
import app.view.DisplayUtils;
import app.view.MathUtils;
import app.view.OneShotLayoutListener;
import app.view.SwapViewsListener;
import app.view.ViewUtils;

import app.promo.AppComponent;

import app.camera.CameraUtils;

import app.ui.pager.MainView;

import permissions.CancelClickListener;
import permissions.PermissionCallback;
import permissions.PermissionRequester;
import permissions.Permissions;
import permissions.RetryClickListener;

import popup.ActionItem;
import popup.ActionPopup;
import popup.PopupList;
import popupmenu.PopupItem;

import remote.BaseRemoteController;
import remote.RemoteController;

import settings.Defaults;
import app.settings2.SettingsDialogFragment;

import util.ListenerList;
import util.ListenerList.ListenerIterator;
import util.Dimensions;

/**
 * Camera screen fragment: owns the preview container, the control buttons, the two action popups
 * and the whistle remote. The host activity must be an AppComponent whose getDeviceInfo()
 * is a DeviceInfo, because both are cast without checks. cameraController is cast to
 * CameraSessionImpl throughout, and to LegacyCameraSession by the switch-camera button.
 */
public class CameraModuleFragment extends Fragment implements View.OnKeyListener, CameraPage, ModulePage, DetectionListener {
	public static String TAG = "FlavoredModule";
	public static int MAX_ZOOM_STEP = 6;
	public static int MIN_ZOOM_STEP = 4;
	/**
	 * Set in onCreate by casting the activity. It supplies the device info, the main view, the
	 * worker thread, the sound player and the camera api used below.
	 */
	public AppComponent host;
	/**
	 * Degrees of the display rotation, 0, 90, 180 or 270, computed in openCamera. Every rotateView
	 * and animateRotation call passes it as the current angle; applyOrientation does not update
	 * it.
	 */
	public int orientation;
	/**
	 * Read and written only through the synchronized setCameraState and isState. Values set in
	 * this class: 0 after onCreate, 1 while opening or switching cameras, 2 after an accepted
	 * shutter tap, 3 when a timed capture starts, 4 from a tap that came too early, and 5
	 * replacing 6 in startTimedCapture. isCaptureState accepts only 3 and 4.
	 */
	public int cameraState;
	/**
	 * Filled by addController. onCreate registers and attaches each entry, openCamera calls start
	 * and then onRelease on each, closeCamera calls stop, and bindViews calls onDetach.
	 */
	public ListenerList<CameraController> controllers;
	public Context context;
	public ImageView shutterButton;
	public ImageView menuButton, moduleMenuButton;
	public ImageView galleryButton;
	public ImageView thumbnailButton;
	public ImageView settingsButton;
	public ImageView switchCameraButton;
	/**
	 * Whichever of galleryButton and thumbnailButton selectControlButton showed last. While null,
	 * the first call treats galleryButton as the one being replaced.
	 */
	public View activeButton;
	public View placeholderView;
	/**
	 * Built in onCreate with the no-argument constructor, so it posts to the looper of the thread
	 * running onCreate.
	 */
	public Handler mainHandler;
	/**
	 * Rebuilt by every openCamera on the host's worker looper; closeCamera drops everything still
	 * queued on it.
	 */
	public Handler cameraHandler;
	public CameraActions menuPanel;
	public ModuleActions moduleMenuPanel;
	public OrientationChangeListener orientationListener;
	public TextView zoomMinusLabel;
	public CustomVerticalSeekBar zoomSlider;
	public LinearLayout zoomPanel;
	/**
	 * The six buttons and labels from controlViews as bindViews copied them, plus the thumbnail
	 * and, once setupMenus finds several cameras, the switch button. These are rotated on creation
	 * and, while visible, on each orientation change.
	 */
	public List<View> hideableViews;
	/**
	 * Shown and hidden together by showControls and hideControls. bindViews rebuilds it, and
	 * selectControlButton keeps only the current gallery or thumbnail button in it.
	 */
	public List<View> controlViews;
	public PreviewController previewDisplay;
	public CameraApi cameraController;
	/**
	 * Set by setSelected. onSelected and the task posted by setupMenus read it to decide whether
	 * the controls and the menu popup are shown.
	 */
	public boolean resumed = false;
	public O_CameraOverlay cameraOverlay;
	public O_GraphicOverlay previewOverlay;
	public FrameLayout previewContainer;
	public ViewGroup moduleContent;
	public O_GridLines gridLines;
	public RelativeLayout bottomPanel;
	public ViewGroup viewport;
	public ViewGroup rootView;
	public ProgressBar gallerySpinner;
	public SharedPreferences prefs;
	/**
	 * A resource id; updateShutterIcon ignores values of zero or less, which is where it starts.
	 */
	public int shutterIconRes;
	public SettingsDialogFragment settingsDialog;
	/**
	 * startRemoteMode returns at once while this is false, its default.
	 */
	public boolean remoteModeEnabled;
	/**
	 * Set in onCreate. isCaptureReady needs more than 1000 ms since this time, and onDetected
	 * needs more than 4000 ms.
	 */
	public long startTime;
	/** When the photo page last took a picture. */
	public long pictureCaptureTime;
	/**
	 * Milliseconds handed to TimedCaptureTask by onDetected when the shot countdown is 0.
	 */
	public int retryDelay = 1 * 1000;
	public PreviewTouchListener touchListener;
	public RemoteController remoteController;
	public FocusOverlay focusOverlay;
	/**
	 * True from openCamera until closeCamera. closeCamera does its work only while it is true, so
	 * a second close only calls host.onShutdown.
	 */
	public boolean running;
	public PermissionRequester permissionRequester;
	/**
	 * Added to the session's callbacks by each openCamera; it is the path by which loaded settings
	 * and camera errors reach this fragment.
	 */
	public CameraApi.CameraCallback cameraCallback = new CameraApi.CameraCallback() {
		@Override
		public void onSettingsLoaded(BaseSettings[] s) {
			// Each settings object runs the whole chain in order: store defaults, apply them, set
			// up menus, post the applied task. An exception stops that object's chain but the loop
			// goes on to the next object.
			for (BaseSettings settings : s) {
				CameraModuleFragment fragment = CameraModuleFragment.this;
				try {
					fragment.chooseCameraSizes();
					fragment.configureParameters(settings);
					fragment.setupMenus();
					fragment.mainHandler.post(new SettingsAppliedTask(fragment));
				} catch (Exception e) {
					e.getMessage();
				}
			}
		}

		@Override
		public void onError(String cameraId) {
			CameraModuleFragment.this.onCameraError();
		}

		@Override
		public void onStarted() {
			CameraModuleFragment.this.onCameraReady();
		}
	};
	/**
	 * Null makes openCamera take the first camera id. openCamera stores the id it opened, so
	 * onResume reopens the same camera after a pause.
	 */
	public String cameraId = null;
	/**
	 * Listener for the module popup: a click switches the main view's page, and the other hooks
	 * return false.
	 */
	public PopupList.PopupListener moduleMenuCallback = new PopupList.PopupListener() {
		@Override
		public boolean isItemEnabled(final ActionItem action, final PopupList.ItemViews views) {
			return false;
		}

		@Override
		public boolean onBindItemViews(final ActionItem action, final PopupList.ItemViews views) {
			return false;
		}

		@Override
		public boolean onItemClick(final ActionItem action, final View sender) {
			return CameraModuleFragment.this.handleModuleSwitch(action);
		}

		@Override
		public void onItemViewCreated(final ActionItem action, final View view) {
			applyOrientationTo(view);
		}


		@Override
		public boolean onValueSelected(final ActionItem action, final ActionItem result) {
			return false;
		}

	};
	/**
	 * Listener for the action popup: items are enabled while allowActions is true, labels are set
	 * by handleAdsLabel, clicks go to handleAboutAction and chosen values are stored by
	 * handleActionChange.
	 */
	public PopupList.PopupListener menuCallback = new PopupList.PopupListener() {
		@Override
		public boolean isItemEnabled(final ActionItem action, final PopupList.ItemViews views) {
			return allowActions();
		}

		@Override
		public boolean onBindItemViews(final ActionItem action, final PopupList.ItemViews views) {
			return handleAdsLabel(views);
		}

		@Override
		public boolean onItemClick(final ActionItem action, final View sender) {
			return handleAboutAction(action, sender);
		}

		@Override
		public void onItemViewCreated(final ActionItem action, final View view) {
			applyOrientationTo(view);
		}

		@Override
		public boolean onValueSelected(final ActionItem action, final ActionItem result) {
			return handleActionChange(action, result);
		}
	};
	/**
	 * Field initializers run in textual order, so settingsController and previewProvider both
	 * exist before the instance block below links them.
	 */
	public SettingsController settingsController = new PreviewContainer() {
	};
	/**
	 * getView forwards to previewDisplay, which addController sets when a PreviewController
	 * arrives; it is null before that.
	 */
	public ViewProvider previewProvider = new ModulePreviewProvider() {
		@Override
		public View getView() {
			return previewDisplay.getView();
		}
	};
	{
		// The focus controllers reach the preview view through the settings controller.
		((PreviewContainer) settingsController).viewProvider = (ModulePreviewProvider) previewProvider;
	}

	/**
	 * Before bindViews has found shutterButton only the id is kept; bindViews then applies it
	 * through updateShutterIcon.
	 */
	public void setShutterIcon(int resId) {
		shutterIconRes = resId;
		if (shutterButton != null)
			updateShutterIcon();
	}

	/**
	 * Resets the button background to the shared selector each time, then sets the icon.
	 */
	public void updateShutterIcon() {
		if (shutterIconRes > 0) {
			Drawable shutterIcon = CompatUtils.getDrawable(context, shutterIconRes);
			ViewUtils.setBackgroundFromResource(context, shutterButton, R.drawable.camera_btn_selector);
			shutterButton.setImageDrawable(shutterIcon);
		}
	}

	/**
	 * Swaps which of the gallery and thumbnail buttons is shown, first rotating both to the
	 * current angle. The old button leaves controlViews and the new one joins, so later show and
	 * hide calls act only on the visible one. Choosing the thumbnail fades the previous button out
	 * over 700 ms, and SwapViewsListener gets both views and the 700 ms fade-in; any other view is
	 * swapped at once by visibility.
	 */
	public void selectControlButton(final View view) {
		String message = "switchGalleryBtn " + view;
		float degrees = ((DeviceInfo) host.getDeviceInfo()).state.degrees;
		CompatUtils.rotateView(galleryButton, orientation, degrees);
		CompatUtils.rotateView(thumbnailButton, orientation, degrees);
		if (activeButton == null) {
			activeButton = galleryButton;
		}
		if (controlViews.contains(activeButton))
			controlViews.remove(activeButton);
		if (!controlViews.contains(view))
			controlViews.add(view);
		if (view.equals(thumbnailButton)) {
			View previousButton = activeButton;

			AlphaAnimation a1 = new AlphaAnimation(0.0f, 1.0f);
			a1.setDuration(700);

			AlphaAnimation a2 = new AlphaAnimation(1.0f, 0.0f);
			a2.setDuration(700);
			a2.setAnimationListener(new SwapViewsListener(previousButton, view, a1));

			previousButton.startAnimation(a2);
		} else {
			activeButton.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
		}
		activeButton = view;
	}

	/**
	 * Example: a tap 500 ms after onCreate fails isCaptureReady and sets state 4. A tap at 1500 ms
	 * finds 4, sets 2 and calls onPreviewTapped with null. A third tap then finds 2 and is ignored
	 * until something sets 3 or 4 again.
	 */
	public void handleShutterClick() {
		if (!isActive()) {
			return;
		}
		if (!isCaptureReady()) {
			setCameraState(4);
			return;
		}
		if (!isCaptureState()) {
			return;
		}
		setCameraState(2);
		onPreviewTapped(null);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DeviceInfo manager = host.getDeviceInfo();
		OrientationChangeListener listener = orientationListener;
		DeviceInfo deviceInfo = (DeviceInfo) manager;
		if (!deviceInfo.listeners.contains(listener)) {
			deviceInfo.listeners.add(listener);
		}
		int degrees = ((DeviceInfo) host.getDeviceInfo()).state.degrees;
		for (View view : hideableViews) {
			CompatUtils.rotateView(view, orientation, degrees);
		}
	}

	/**
	 * Every findViewById result is used without a null check, so the layout must contain all these
	 * ids.
	 */
	public void bindViews(View root) {
		rootView = (ViewGroup) root.findViewById(R.id.root);
		shutterButton = (ImageView) root.findViewById(R.id.shutter_btn);
		menuButton = (ImageView) root.findViewById(R.id.iv_menu);
		galleryButton = (ImageView) root.findViewById(R.id.iv_gallery);
		cameraOverlay = (O_CameraOverlay) root.findViewById(R.id.camera_overlay);
		thumbnailButton = (ImageView) root.findViewById(R.id.iv_thumbnail);
		previewContainer = (FrameLayout) root.findViewById(R.id.preview_container);
		zoomMinusLabel = (TextView) root.findViewById(R.id.zoom_minus);
		focusOverlay = (FocusOverlay) root.findViewById(R.id.focus_overlay);
		settingsButton = (ImageView) root.findViewById(R.id.iv_settings);
		switchCameraButton = (ImageView) root.findViewById(R.id.iv_cameraToggle);
		moduleMenuButton = (ImageView) root.findViewById(R.id.module_menu);
		previewOverlay = (O_GraphicOverlay) root.findViewById(R.id.preview_overlay);
		moduleContent = (ViewGroup) root.findViewById(R.id.module_content);
		gridLines = (O_GridLines) root.findViewById(R.id.grid_overlay);
		bottomPanel = (RelativeLayout) root.findViewById(R.id.bottom_control_panel);
		viewport = (ViewGroup) root.findViewById(R.id.camera_viewport);
		gallerySpinner = (ProgressBar) root.findViewById(R.id.gallery_spinner);
		// Both lists are cleared first so a second bindViews does not list a view twice.
		controlViews.clear();
		controlViews.add(shutterButton);
		controlViews.add(menuButton);
		controlViews.add(moduleMenuButton);
		controlViews.add(galleryButton);
		controlViews.add(zoomMinusLabel);
		controlViews.add(settingsButton);
		hideableViews.clear();
		// hideableViews is copied here, before zoomPanel joins controlViews further down, so the
		// zoom panel is shown and hidden with the controls but never rotated.
		hideableViews.addAll(controlViews);
		hideableViews.add(thumbnailButton);
		ViewUtils.useSoftwareLayer(galleryButton);
		menuButton.setOnClickListener(new ToggleMenuClickListener(this));

		moduleMenuButton.setOnClickListener(new ToggleModuleMenuClickListener(this));
		// The gallery and thumbnail buttons open the same activity.
		galleryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, O_DownloadedActivity.class);
				startActivity(i);
			}
		});
		thumbnailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, O_DownloadedActivity.class);
				startActivity(i);
			}
		});

		// Each click installs a new dismiss listener and hides the controls, even when the dialog
		// is not shown. The dialog is shown only while the fragment is alive, it is not already
		// showing, its state is not saved and it is not added.
		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Dismissing brings the controls back, stops the current remote and restarts the
				// preview if the session is open.
				settingsDialog.dismissListener = new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(final DialogInterface dialog) {
						showControls();
						remoteController.stop();
						// Only while the page's camera runs: a dialog dismissed as the screen goes
						// away would start a remote that no close stops.
						if (running)
							startRemoteMode();
						if (((CameraSessionImpl) cameraController).isOpen())
							((CameraSessionImpl) cameraController).restartPreview();
					}
				};
				hideControls();
				Dialog shownDialog = settingsDialog.dialog;
				boolean isShowing = shownDialog != null && shownDialog.isShowing();
				if (isFragmentAlive() && !isShowing &&
						!settingsDialog.isStateSaved() && !settingsDialog.isAdded()) {

					// Any fragment still tagged SettingsDialog is removed and the removal executed
					// before show, so show never meets the old instance. Executing after show
					// attaches the dialog at once, so isAdded is true for the next click.
					try {
						FragmentManager fm = ((AppCompatActivity) getActivity()).getSupportFragmentManager();
						Fragment fragment = fm.findFragmentByTag("SettingsDialog");
						if (fragment != null) {
							FragmentTransaction ft = fm.beginTransaction();
							ft.remove(fragment);
							ft.commit();
						}
						fm.executePendingTransactions();

						settingsDialog.show(fm, "SettingsDialog");
						fm.executePendingTransactions();
					} catch (Exception e) {
						e.getMessage();
					}
				}
			}
		});

		// Mode 0 is MODE_PRIVATE; pref_flip is read from this file.
		prefs = context.getSharedPreferences("my_pref_f", 0);
		prefs.getBoolean("pref_flip", false);
		// Cycles to the next camera id. Example: ids ["0","1"] with current "1" gives index 2,
		// which wraps to 0 and picks "0". A current id not in the list gives indexOf -1, then 0,
		// the first id. If listing fails, the first camera id is used.
		switchCameraButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String curCameId;

				setCameraState(1);
				CameraModuleFragment.this.menuPanel.reset();
				CameraModuleFragment.this.moduleMenuPanel.reset();
				curCameId = ((CameraSessionImpl) cameraController).cameraId;
				String newCameId = CameraUtils.getFirstCameraId();
				try {
					List<String> cameraIds = CameraUtils.getCameraIds();
					int index = cameraIds.indexOf(curCameId);
					int nextId = ++index;
					if (nextId >= cameraIds.size())
						nextId = 0;
					newCameId = cameraIds.get(nextId);
				} catch (Exception e) {
					e.getMessage();
				}
				CameraModuleFragment.this.closeCamera();
				CameraModuleFragment.this.openCamera(newCameId);
				// Switching to camera "1" while pref_flip is false turns flipping on for that
				// camera in the settings store.
				if (!Boolean.valueOf(prefs.getBoolean("pref_flip", false)) && newCameId.equals("1"))
					App.getSettingsStore().setFlip(newCameId, true);
			}
		});

		Drawable menuIcon = CompatUtils.getDrawable(context, R.drawable.ic_action_menu);
		ViewUtils.setBackgroundFromResource(context, menuButton, R.drawable.camera_btn_selector);
		menuButton.setImageDrawable(menuIcon);
		// Main view page 2 gets the video icon; any other page gets the photo icon.
		int pageIndex = host.getMainView().getPageIndex();
		int modeIcon = R.drawable.ic_action_module_photo;
		if (pageIndex == 2) {
			modeIcon = R.drawable.ic_action_module_video;
		}
		Drawable moduleIcon = CompatUtils.getDrawable(context, modeIcon);
		ViewUtils.setBackgroundFromResource(context, moduleMenuButton, R.drawable.camera_btn_selector);
		moduleMenuButton.setImageDrawable(moduleIcon);
		Drawable galleryIcon = CompatUtils.getDrawable(context, R.drawable.ic_action_image);
		ViewUtils.setBackgroundFromResource(context, galleryButton, R.drawable.camera_btn_selector);
		galleryButton.setImageDrawable(galleryIcon);
		Drawable settingsIcon = CompatUtils.getDrawable(context, R.drawable.ic_action_app_settings);
		ViewUtils.setBackgroundFromResource(context, settingsButton, R.drawable.camera_btn_selector);
		settingsButton.setImageDrawable(settingsIcon);
		Drawable switchCameraIcon = CompatUtils.getDrawable(context, R.drawable.ic_action_switch_camera);
		ViewUtils.setBackgroundFromResource(context, switchCameraButton, R.drawable.camera_btn_selector);
		switchCameraButton.setImageDrawable(switchCameraIcon);
		updateShutterIcon();
		shutterButton.setOnClickListener(new ShutterClickListener(this));
		zoomSlider = (CustomVerticalSeekBar) root.findViewById(R.id.zoom_slider);
		zoomPanel = (LinearLayout) root.findViewById(R.id.zoom_panel);
		zoomPanel.setVisibility(View.GONE);
		// The slider runs 0 to 100; onKey keeps its zoom steps within 1 to 100 and openCamera
		// resets it to 0.
		zoomSlider.setMax(100);
		final int thumbOffset = (int) getResources().getDimension(R.dimen.camera_zoom_thumbOffset);
		zoomSlider.setThumbOffset(thumbOffset);
		controlViews.add(zoomPanel);
		// The zoom slider height is set by SetZoomSliderHeightTask on the first global layout,
		// once the root has been measured.
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new OneShotLayoutListener(root, new SetZoomSliderHeightTask(this)));
		zoomSlider.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
		updateGridVisibility();
		// onDetach is called on every controller after all views are bound.
		ListenerIterator iterator = new ListenerIterator(this.controllers);
		while (iterator.hasNext()) {
			((CameraController) iterator.next()).onDetach();
		}
	}

	/**
	 * Both popups are dismissed as well, so nothing floats over the preview while the controls are
	 * gone.
	 */
	public void hideControls() {
		for (View v : controlViews) {
			v.setVisibility(View.GONE);
		}
		if (this.menuPanel.isPopupShowing()) {
			this.menuPanel.dismiss();
		}
		if (this.moduleMenuPanel.isPopupShowing()) {
			this.moduleMenuPanel.dismiss();
		}
	}

	/**
	 * Only the action popup is anchored and shown; the module popup stays closed. The views are
	 * then rotated to the device's current angle.
	 */
	public void showControls() {
		for (View v : controlViews) {
			v.setVisibility(View.VISIBLE);
		}
		if (!menuPanel.hasAnchor()) {
			menuPanel.setAnchor(menuButton);
		}
		if (!menuPanel.isPopupShowing()) {
			menuPanel.show();
		}
		applyOrientation(((DeviceInfo) host.getDeviceInfo()).state.degrees);
	}

	public boolean allowActions() {
		return true;
	}

	/**
	 * The order matters: initCameraHelpers and initControllers run before the two loops, which
	 * cast cameraController, add each controller to the session and then attach it with the host
	 * and this fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();
		running = false;
		host = (AppComponent) getActivity();
		controllers = new ListenerList<>();
		mainHandler = new Handler();
		moduleMenuPanel = new ModuleActions(getActivity());
		orientationListener = new OrientationChangeListener();
		hideableViews = new ArrayList<>();
		controlViews = new ArrayList<>();
		startTime = System.currentTimeMillis();
		settingsDialog = new SettingsDialogFragment();
		// startRemoteMode replaces this instance each time it runs.
		remoteController = new RemoteController(context);
		touchListener = new PreviewTouchListener(context);
		// Request code 10 is also what onResume asks and retries with.
		permissionRequester = new PermissionRequester(this, Permissions.REQUIRED,
				10, context.getResources().getString(R.string.permission_main_request));
		initCameraHelpers();
		initControllers();
		ListenerIterator addIterator = new ListenerIterator(this.controllers);
		while (addIterator.hasNext()) {
			CameraController controller = (CameraController) addIterator.next();
			((CameraSessionImpl) this.cameraController).addController(controller);
		}

		ListenerIterator attachIterator = new ListenerIterator(this.controllers);
		while (attachIterator.hasNext()) {
			CameraController controller = (CameraController) attachIterator.next();
			controller.attach(host, this);
		}
		setCameraState(0);
	}

	/**
	 * Empty here. It and initControllers run in onCreate before the controller loops, so whatever
	 * they add through addController is what those loops register and attach.
	 */
	public void initCameraHelpers() {
	}

	public void initControllers() {
	}

	public void onCaptureStarted() {
	}

	public void onMenusInitialized() {
	}

	public void initPreviewUi() {
	}

	public void applyOrientationTo(final View view) {
		float degrees = ((DeviceInfo) host.getDeviceInfo()).state.degrees;
		CompatUtils.rotateView(view, orientation, degrees);
	}

	@Override
	public CameraApi getCameraController() {
		return cameraController;
	}

	@Override
	public SettingsController getController() {
		return settingsController;
	}

	/**
	 * handleShutterClick calls this with a null point.
	 */
	public void onPreviewTapped(Point point) {
	}

	/**
	 * Gestures from PreviewTouchListener land here; onPreviewTouch returns false here, so the
	 * result is false until a page overrides it.
	 */
	public boolean onPreviewGesture(MotionEvent event) {
		return onPreviewTouch(event);
	}

	/**
	 * A tap on the preview; the pages focus there. Returns whether the tap was taken.
	 */
	public boolean onPreviewTouch(MotionEvent event) {
		return false;
	}

	/**
	 * While inactive every click counts as handled and does nothing. Only the about item opens
	 * FragmentWrapperActivity; other ids return false.
	 */
	public boolean handleAboutAction(final PopupItem action, final View sender) {
		if (!this.isActive()) {
			return true;
		} else {
			if (action.id == CameraActions.ActionId.ACTION_ABOUT.value) {
				Context context = this.getActivity();
				Intent intent = new Intent(context, FragmentWrapperActivity.class);
				this.startActivity(intent);
				return true;
			} else {
				return false;
			}
		}

	}

	/**
	 * Sets every item's label to "ads" when both views and label exist, and always reports the
	 * binding as handled.
	 */
	public boolean handleAdsLabel(final PopupList.ItemViews views) {
		if (views != null && views.label != null)
			views.label.setText("ads");
		"com.pridatia.hdphoto.filterphoto".equals(App.appContext.getPackageName());
		return true;
	}

	/**
	 * While inactive every selection counts as handled and nothing is stored. Flash, white balance
	 * and exposure are stored per camera id and followed by a preview restart. Countdown and grid
	 * mode are stored under global keys and return without a restart; grid mode also updates the
	 * grid overlay. Any other id returns false.
	 */
	public boolean handleActionChange(final PopupItem action, final PopupItem selected) {
		if (!isActive()) {
			return true;
		}
		int id = action.id;
		if (id == CameraActions.ActionId.ACTION_FLASH_MODE.value) {
			App.getSettingsStore().setFlashMode(((CameraSessionImpl) cameraController).cameraId,
					(FlashMode) selected.value);
		} else {
			if (id == CameraActions.ActionId.ACTION_SHOT_COUNTDOWN.value) {
				SettingsStore preferences = App.getSettingsStore();
				int countdown = (Integer) selected.value;
				preferences.editor.putInt("prefShotCountdown", countdown);
				preferences.editor.commit();
				return true;
			}
			if (id == CameraActions.ActionId.ACTION_GRID_MODE.value) {
				SettingsStore preferences = App.getSettingsStore();
				String gridMode = (String) selected.value;
				preferences.editor.putString("prefGridMode", gridMode);
				preferences.editor.commit();
				Log.d("dddddddddddddddd", "==sss========" + (String) selected.value);
				updateGridVisibility();
				return true;
			}
			if (id == CameraActions.ActionId.ACTION_WHITE_BALANCE.value) {
				SettingsStore preferences = App.getSettingsStore();
				String currentId = ((CameraSessionImpl) cameraController).cameraId;
				WhiteBalance whiteBalance = (WhiteBalance) selected.value;
				preferences.putString("prefWhiteBalance", currentId, whiteBalance.value);
			} else {
				if (id != CameraActions.ActionId.ACTION_EXPOSURE_COMPENSATION.value) {
					return false;
				}
				SettingsStore preferences = App.getSettingsStore();
				String currentId = ((CameraSessionImpl) cameraController).cameraId;
				float factor = (Float) selected.value;
				// Example: camera "0" and factor 0.5 store 0.5 under
				// "prefExposureCompensationFactor:0".
				String key = "" + currentId;
				preferences.editor.putFloat("prefExposureCompensationFactor:" + key, factor);
				preferences.editor.commit();
			}
		}
		((CameraSessionImpl) cameraController).restartPreview();
		return true;
	}

	/**
	 * Photo goes to page 1 and video to page 2, and setCurrentIndex is called only when the page
	 * differs. Both ids report handled when the main view exists; any other id or a null main view
	 * returns false.
	 */
	public boolean handleModuleSwitch(final ActionItem action) {
		host.getMainView().getPageIndex();
		MainView config = host.getMainView();
		boolean handled = false;
		if (config != null) {
			int id = action.id;
			if (id == ModuleActions.ActionId.ACTION_MODULE_PHOTO.value) {
				if (host.getMainView().getPageIndex() != 1) {
					host.getMainView().setCurrentIndex(1);
				}
			} else {
				if (id != ModuleActions.ActionId.ACTION_MODULE_VIDEO.value) {
					return handled;
				}
				if (host.getMainView().getPageIndex() != 2) {
					host.getMainView().setCurrentIndex(2);
				}
			}
			handled = true;
		}
		return handled;
	}

	public void onCameraError() {
	}

	/**
	 * Synchronized like isState, isCaptureReady and isActive, so state changes from the handler,
	 * key and remote paths do not interleave.
	 */
	public synchronized void setCameraState(int state) {
		cameraState = state;
	}

	/**
	 * False without a session or settings, or when the focus mode is infinity, fixed, extended
	 * depth of field or continuous video. Otherwise true when the camera supports metering areas
	 * or focus areas.
	 */
	public boolean supportsFocusArea() {
		if (this.cameraController != null) {
			BaseSettings settings = ((CameraSessionImpl) this.cameraController).settings;
			if (settings != null) {
				FocusMode mode = settings.focusMode;
				if (mode != FocusMode.INFINITY && mode != FocusMode.FIXED &&
						mode != FocusMode.EXTENDED_DOF && mode != FocusMode.CONTINUOUS_VIDEO) {
					return ((CameraSessionImpl) this.cameraController).capabilities.supports(CameraFeature.METERING_AREA)
							|| ((CameraSessionImpl) this.cameraController).capabilities.supports(CameraFeature.FOCUS_AREA);
				}
			}
		}
		return false;
	}

	public boolean isSettingsButtonVisible() {
		return settingsButton.getVisibility() == View.VISIBLE;
	}

	/**
	 * Strictly more than 1000 ms: at exactly 1000 ms after onCreate a capture is still refused.
	 */
	public synchronized boolean isCaptureReady() {
		return (System.currentTimeMillis() - startTime) > 1 * 1000;
	}

	/**
	 * getActivity is read only after isAdded is true, when it is attached. The session must also
	 * report itself open.
	 */
	public synchronized boolean isActive() {
		if (isAdded() && !getActivity().isFinishing()) {
			CameraSessionImpl session = (CameraSessionImpl) cameraController;
			if (session.isOpen()) {
				return true;
			}
		}
		return false;
	}

	public synchronized boolean isState(int state) {
		return cameraState == state;
	}

	public boolean isCaptureState() {
		return this.isState(4) || this.isState(3);
	}


	/**
	 * The settings button's visibility stands for whether the controls are shown. Not resumed:
	 * visible controls are hidden. Resumed with no finger down: hidden controls are shown 10 ms
	 * later and visible ones stay. Resumed with a finger down: visible controls are hidden.
	 * Returns first while inactive.
	 */
	@Override
	public void onSelected() {
		if (!isActive()) {
			return;
		}
		if (!resumed) {
			if (!isSettingsButtonVisible())
				return;
		} else {
			if (!touchListener.pressed) {
				if (!isSettingsButtonVisible()) {
					Runnable showControlsTask = new Runnable() {

						@Override
						public void run() {
							CameraModuleFragment.this.showControls();
						}
					};
					mainHandler.postDelayed(showControlsTask, 10);
				}
				return;
			}
			if (!isSettingsButtonVisible())
				return;
		}
		hideControls();
	}

	/**
	 * The controls are shown through mainHandler, and only when the main view's current page is
	 * the camera page; the remote starts straight away on the calling thread.
	 */
	public void onCameraReady() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (host.getMainView() != null
						&& host.getMainView().getCurrentPage() == host.getMainView().getCameraPage()) {
					showControls();
				}
			}
		});
		startRemoteMode();
	}

	public synchronized boolean isFragmentAlive() {
		return isAdded() && !getActivity().isFinishing();
	}

	/**
	 * Always true here; onKey and onDetected check it before capturing.
	 */
	public synchronized boolean canCapture() {
		return true;
	}

	/**
	 * resumed is stored before the isActive check, so it is current even when the rest is skipped.
	 * active is read under the controller lock, the same lock startRemoteMode sets it under.
	 */
	@Override
	public void setSelected(boolean value) {
		resumed = value;

		if (!isActive()) {
			return;
		}

		onSelected();
		if (resumed) {
			BaseRemoteController controller = remoteController;
			boolean active;
			synchronized (controller) {
				active = controller.active;
			}
			if (!active)
				startRemoteMode();
		} else {
			remoteController.stop();
		}
	}

	/**
	 * Only the volume keys are considered, and "disabled" leaves them to the system. "shutter"
	 * fires on key up only. "zoom" moves 3 per press, or the repeat count for ACTION_MULTIPLE,
	 * down being negative, clamped to 1..100. Example: progress 50 with volume down gives 47;
	 * progress 2 gives -1, clamped to 1. Any other action string consumes the key without acting.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
			return false;
		}
		if (App.getSettingsStore().getVolumeKeyAction().equals("disabled")) {
			return false;
		}
		String keyAction = App.getSettingsStore().getVolumeKeyAction();
		if (keyAction.equals("shutter")) {
			if (event.getAction() == KeyEvent.ACTION_UP && canCapture()) {
				handleShutterClick();
			}
		} else if (keyAction.equals("zoom")) {
			int step = 3;
			if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
				step = event.getRepeatCount();
			}
			int delta = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? step * -1 : step;
			CustomVerticalSeekBar bar = zoomSlider;
			bar.setProgressAndMoveThumb(MathUtils.clamp(bar.getProgress() + delta, 1, 100).intValue());
		}
		return true;
	}

	/**
	 * A grant result of 0 is PERMISSION_GRANTED. Denied permissions are requested again. Only when
	 * every result was a grant are methods annotated with PermissionCallback for this request code
	 * run on the host without arguments; a callback with parameters throws. getDeclaredMethods
	 * covers only the class's own methods, so when the host is an AndroidAnnotations generated
	 * subclass, named with a trailing "_" and a HasViews instance, its superclass is searched.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionRequester requester = this.permissionRequester;
		Object host = requester.getHost();
		CompatUtils.checkNotNull(host);
		List<String> allowed = new ArrayList<>();
		List<String> rationale = new ArrayList<>();

		for (int i = 0; i < permissions.length; ++i) {
			String perm = permissions[i];
			if (grantResults[i] == 0) {
				allowed.add(perm);
			} else {
				rationale.add(perm);
			}
		}

		allowed.isEmpty();
		if (!rationale.isEmpty()) {
			requester.requestAgain(requestCode, rationale);
		}

		if (!allowed.isEmpty() && rationale.isEmpty()) {
			boolean generated;
			if (host.getClass().getSimpleName().endsWith("_")) {
				try {
					generated = Class.forName("org.androidannotations.api.view.HasViews").isInstance(host);
				} catch (ClassNotFoundException e) {
					generated = false;
				}
			} else {
				generated = false;
			}
			Class<?> hostClass = generated ? host.getClass().getSuperclass() : host.getClass();

			Method[] methods = hostClass.getDeclaredMethods();

			for (Method callback : methods) {
				if (callback.isAnnotationPresent(PermissionCallback.class) &&
						callback.getAnnotation(PermissionCallback.class).value() == requestCode) {
					if (callback.getParameterTypes().length > 0) {
						throw new RuntimeException(new StringBuilder("Cannot execute non-void method ")
								.append(callback.getName()).toString());
					}
					// Log label kept for InvocationTargetException; the IllegalAccessException
					// branch overwrites it.
					String loc = "runDefaultMethod:InvocationTargetException";

					try {
						if (!callback.isAccessible()) {
							callback.setAccessible(true);
						}

						callback.invoke(host);
						continue;
					} catch (IllegalAccessException e) {
						loc = "runDefaultMethod:IllegalAccessException";
						Log.e("EasyPermissions", loc, e);
						continue;
					} catch (InvocationTargetException e) {
						Log.e("EasyPermissions", loc, e);
					}
				}
			}
		}

	}

	/**
	 * Where runtime permissions are unsupported, granted stays true. With everything granted the
	 * saved camera is opened; otherwise the denied permissions get a rationale dialog or a direct
	 * request with code 10, and the camera is not opened here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Context context = this.context;
		String[] required = Permissions.REQUIRED;
		boolean granted = true;
		if (Flags.isRuntimePermissionSupported()) {
			for (String permission : required) {
				if (ContextCompat.checkSelfPermission(context, permission) != 0) {
					granted = false;
					break;
				}
			}
		}

		if (!granted) {
			PermissionRequester requester = this.permissionRequester;
			String rationaleText = this.context.getResources().getString(R.string.permission_main_request);
			String[] needed = Permissions.REQUIRED;
			Object requestHost = requester.getHost();
			CompatUtils.checkNotNull(requestHost);
			Activity activity = CompatUtils.findActivity(requestHost);
			if (activity != null) {
				ArrayList<String> denied = new ArrayList<>();
				for (String permission : needed) {
					if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), permission) != 0) {
						denied.add(permission);
					}
				}

				if (!denied.isEmpty()) {
					// once one permission needs a rationale, the rest are not asked about
					boolean showRationale = false;
					for (String permission : denied) {
						if (!showRationale && !CompatUtils.shouldShowRationale(requestHost, permission)) {
							continue;
						}
						showRationale = true;
					}

					// The retry and cancel listeners both get request code 10, matching
					// onRequestPermissionsResult.
					String[] deniedArray = denied.toArray(new String[0]);
					if (showRationale) {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage(rationaleText);
						builder.setPositiveButton(android.R.string.ok, new RetryClickListener(requestHost, deniedArray, 10));
						builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(requester, 10, denied));
						builder.create().show();
						return;
					}
					CompatUtils.requestPermissions(requestHost, deniedArray, 10);
				}
			}
		} else {
			this.openCamera(this.cameraId);
		}
	}

	/**
	 * Once the state is saved, a plain dismiss would commit a transaction and throw, so
	 * dismissAllowingStateLoss is used, and only while the dialog is added.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The device info outlives the page, so the page stops hearing of the orientation.
		((DeviceInfo) host.getDeviceInfo()).listeners.remove(orientationListener);
		try {
			if (settingsDialog.isStateSaved() && settingsDialog.isAdded()) {
				settingsDialog.dismissAllowingStateLoss();
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Sets the opened camera's settings; the pages add their own.
	 */
	public void configureParameters(BaseSettings settings) {
		applySettings(settings);
	}

	/**
	 * Locks are cleared and JPEG quality set to 100 on every load. The sizes come from the store,
	 * which ensureDefaultSizes has just filled for this camera id.
	 */
	public void applySettings(BaseSettings settings) {
		CameraSessionImpl session = (CameraSessionImpl) this.cameraController;
		String id = session.cameraId;
		CameraCapabilities capabilities = session.capabilities;
		settings.autoExposureLock = false;
		settings.autoWhiteBalanceLock = false;
		settings.setJpegQuality(100);
		Size pictureSize = App.getSettingsStore().getPictureSize(id);
		settings.pictureSize = new Size(pictureSize.point.x, pictureSize.point.y);
		Size previewSize = App.getSettingsStore().getPreviewSize(id);
		settings.previewSize = new Size(previewSize.point.x, previewSize.point.y);
		// Skipped when the camera has no exposure range. The stored factor is clamped to -1..1 and
		// scaled by max when positive or by min when negative, rounded, divided by step, ceiled
		// and multiplied back. Example: factor 0.5, max 12, step 0.5: round(6.0) is 6, 6 / 0.5 is
		// 12, ceil 12, times 0.5 gives 6.
		if (capabilities.minExposureCompensation != capabilities.maxExposureCompensation) {
			float factor = App.getSettingsStore().getExposureCompensation(id);
			int min = capabilities.minExposureCompensation;
			int max = capabilities.maxExposureCompensation;
			float step = capabilities.exposureCompensationStep;
			float clamped = MathUtils.clamp(factor, -1.0F, 1.0F).floatValue();
			double ceil = Math.ceil((clamped > 0.0F ? Math.round(max * clamped)
					: clamped < 0.0F ? Math.round(Math.abs(clamped) * min) : 0) / step);
			double stepValue = step;
			settings.exposureCompensation = (int) (ceil * stepValue);
		}
		// A stored mode the camera doesn't support leaves the settings' own flash or focus mode in
		// place.
		if (capabilities.supportsFlashMode(App.getSettingsStore().getFlashMode(id))) {
			FlashMode flashMode = App.getSettingsStore().getFlashMode(id);
			if (flashMode != null) {
				settings.flashMode = flashMode;
			}
		}
		if (capabilities.supportsFocusMode(App.getSettingsStore().getFocusMode(id))) {
			FocusMode focusMode = App.getSettingsStore().getFocusMode(id);
			if (focusMode != null) {
				settings.focusMode = focusMode;
			}
		}
		// Scene and white balance are likewise used only when the camera lists them.
		SceneMode sceneMode = App.getSettingsStore().getSceneMode(id);
		if (sceneMode != null && capabilities.sceneModes.contains(sceneMode)) {
			SceneMode savedSceneMode = App.getSettingsStore().getSceneMode(id);
			if (savedSceneMode != null) {
				settings.sceneMode = savedSceneMode;
			}
		}
		WhiteBalance whiteBalance = App.getSettingsStore().getWhiteBalance(id);
		if (whiteBalance != null && capabilities.whiteBalanceModes.contains(whiteBalance)) {
			WhiteBalance savedWhiteBalance = App.getSettingsStore().getWhiteBalance(id);
			if (savedWhiteBalance != null) {
				settings.whiteBalance = savedWhiteBalance;
			}
		}
		settings.shutterSoundEnabled = App.getSettingsStore().preferences.getBoolean("prefEnableShutterSound", true);
		// The TreeSet orders the formats ascending, so without JPEG the lowest format constant is
		// used.
		TreeSet<Integer> formats = new TreeSet<>(capabilities.pictureFormats);
		settings.pictureFormat = !formats.contains(ImageFormat.JPEG) ? formats.iterator().next().intValue() : ImageFormat.JPEG;
	}

	/**
	 * Both popups are attached to the host with autoShow off; listeners are added only to popups
	 * already built. The posted task shows the switch button when android.hardware.Camera reports
	 * more than one camera, hides zoom when unsupported and shows the menu while resumed.
	 * onMenusInitialized runs immediately, before that task.
	 */
	public void setupMenus() {
		this.menuPanel.attach(host);
		this.moduleMenuPanel.attach(host);
		ActionPopup menu = this.menuPanel;
		menu.autoShow = false;
		this.moduleMenuPanel.autoShow = false;
		PopupList.PopupListener menuListener = menuCallback;
		if (menu.built) {
			menu.popupList.listeners.add(menuListener);
		}
		ActionPopup moduleMenu = this.moduleMenuPanel;
		PopupList.PopupListener moduleListener = this.moduleMenuCallback;
		if (moduleMenu.built) {
			moduleMenu.popupList.listeners.add(moduleListener);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (CameraModuleFragment.this.isFragmentAlive()) {
					if (Camera.getNumberOfCameras() > 1) {
						switchCameraButton.setVisibility(View.VISIBLE);
						// Each open comes here, and the button is listed once.
						if (!controlViews.contains(switchCameraButton))
							controlViews.add(switchCameraButton);
						if (!hideableViews.contains(switchCameraButton))
							hideableViews.add(switchCameraButton);
					}
					if (!((CameraSessionImpl) cameraController).capabilities.supports(CameraFeature.ZOOM)) {
						zoomPanel.setVisibility(View.GONE);
					}
					if (resumed) {
						menuPanel.setAnchor(menuButton);
						if (!menuPanel.isPopupShowing()) {
							menuPanel.show();
						}
					}
				}
			}
		});
		onMenusInitialized();
	}

	/**
	 * Stores the sizes and modes the opened camera starts with; the pages add their own.
	 */
	public void chooseCameraSizes() {
		ensureDefaultSizes();
	}

	/**
	 * Each stored size is replaced when it is empty or not offered by this camera, so switching
	 * cameras never keeps another camera's size. Focus and flash modes are set only while still
	 * UNSET.
	 */
	public void ensureDefaultSizes() {
		CameraSessionImpl session = (CameraSessionImpl) this.cameraController;
		String id = session.cameraId;
		CameraCapabilities capabilities = session.capabilities;
		if (App.getSettingsStore().getPictureSize(id).matches(Defaults.EMPTY_SIZE)
				|| !capabilities.getPictureSizes().contains(App.getSettingsStore().getPictureSize(id))) {
			SettingsStore preferences = App.getSettingsStore();
			new Point();
			WindowManager windowManager = (WindowManager) App.appContext.getSystemService(Context.WINDOW_SERVICE);
			Dimensions screenSize = DisplayUtils.getScreenSize(App.appContext);
			Point point = new Point(screenSize.width, screenSize.height);
			int x = point.x;
			int y = point.y;
			Point screenPoint = new Point(x, y);
			new Point(screenPoint.x, screenPoint.y);
			// The largest picture size by area is stored.
			preferences.setPictureSize(id, Collections.max(capabilities.getPictureSizes(), new SizeSelector.AreaComparator()));
		}
		// The preview target is the preview view's size with half of it and an unbounded maximum,
		// all swapped when needsDimensionSwap says so. Strict searches with thresholds of about
		// 0.1 and 0.2 come first, then loose ones at about 0.1, 0.3 and 0.5.
		if (App.getSettingsStore().getPreviewSize(id).matches(Defaults.EMPTY_SIZE)
				|| !capabilities.getPreviewSizes().contains(App.getSettingsStore().getPreviewSize(id))) {
			SettingsStore preferences = App.getSettingsStore();
			Size viewSize = new Size(previewDisplay.getView().getWidth(), previewDisplay.getView().getHeight());
			Size maxSize = new Size(Integer.MAX_VALUE, Integer.MAX_VALUE);
			Size halfSize = new Size(viewSize.point.x / 2, viewSize.point.y / 2);
			Size targetSize = new Size(viewSize);
			if (CameraUtils.needsDimensionSwap(capabilities)) {
				targetSize = targetSize.swap();
				halfSize = halfSize.swap();
				maxSize = maxSize.swap();
			}
			List<Size> sizes = capabilities.getPreviewSizes();
			Size best = SizeSelector.findOptimalSize(sizes, 0.10000000149011612, targetSize, halfSize, maxSize);
			if (best == null) {
				best = SizeSelector.findOptimalSize(sizes, 0.20000000298023224, targetSize, halfSize, maxSize);
			}
			if (best == null) {
				best = SizeSelector.findLooseSize(sizes, 0.10000000149011612, targetSize, halfSize, maxSize);
			}
			if (best == null) {
				best = SizeSelector.findLooseSize(sizes, 0.30000001192092896, targetSize, halfSize, maxSize);
			}
			if (best == null) {
				best = SizeSelector.findLooseSize(sizes, 0.5, targetSize, halfSize, maxSize);
			}
			// Last resorts pick the size whose height is nearest the target, first under the
			// maximum and then with no bound. Example: target height 1080 and heights 720 and 1088
			// give 1088, off by 8. An empty size list stores nothing.
			if (best == null) {
				double minDiff = Double.MAX_VALUE;
				for (Size size : sizes) {
					Point point = size.point;
					if (point.x < maxSize.point.x && point.y < maxSize.point.y
							&& Math.abs(point.y - targetSize.point.y) < minDiff) {
						minDiff = Math.abs(size.point.y - targetSize.point.y);
						best = size;
					}
				}
			}
			if (best == null) {
				double minDiff = Double.MAX_VALUE;
				for (Size size : sizes) {
					if (Math.abs(size.point.y - targetSize.point.y) < minDiff) {
						minDiff = Math.abs(size.point.y - targetSize.point.y);
						best = size;
					}
				}
			}
			if (best != null) {
				preferences.putString("prefIdPreviewSize", id, best.toString());
			}
		}
		// The camcorder profile sizes are tried in order: the first the camera supports, then the
		// first whose swap it supports (stored unswapped). Failing both, the first profile size is
		// kept, or with no profiles at all the first supported video size.
		if (App.getSettingsStore().getVideoSize(id).matches(Defaults.EMPTY_SIZE)
				|| !capabilities.getVideoSizes().contains(App.getSettingsStore().getVideoSize(id))) {
			SettingsStore preferences = App.getSettingsStore();
			ArrayList<Size> profileSizes = new ArrayList<>();
			for (CamcorderProfile profile : VideoProfiles.getProfiles(capabilities.cameraId)) {
				profileSizes.add(new Size(profile.videoFrameWidth, profile.videoFrameHeight));
			}
			List<Size> supported = capabilities.getVideoSizes();
			Size videoSize = null;
			for (Size size : profileSizes) {
				if (supported.contains(size)) {
					videoSize = size;
					break;
				}
			}
			if (videoSize == null) {
				for (Size size : profileSizes) {
					if (supported.contains(size.swap())) {
						videoSize = size;
						break;
					}
				}
			}
			if (videoSize == null) {
				Iterator<Size> iterator = profileSizes.iterator();
				if (iterator.hasNext()) {
					videoSize = iterator.next();
					for (Size size : supported) {
						Point point = size.point;
						int area = point.x * point.y;
						int width = videoSize.point.x;
						if (area == width * width) {
							break;
						}
					}
				} else {
					videoSize = supported.get(0);
				}
			}
			preferences.putString("prefIdVideoSize", id, videoSize.toString());
		}
		// Only when the camera has more than one focus mode: continuous picture is preferred, then
		// auto, otherwise whichever mode a HashSet iterates first.
		if (capabilities.focusModes.size() > 1 && App.getSettingsStore().getFocusMode(id) == FocusMode.UNSET) {
			SettingsStore preferences;
			FocusMode focusMode;
			if (capabilities.supportsFocusMode(FocusMode.CONTINUOUS_PICTURE)) {
				preferences = App.getSettingsStore();
				focusMode = FocusMode.CONTINUOUS_PICTURE;
			} else if (capabilities.supportsFocusMode(FocusMode.AUTO)) {
				preferences = App.getSettingsStore();
				focusMode = FocusMode.AUTO;
			} else {
				preferences = App.getSettingsStore();
				focusMode = (FocusMode) new HashSet<>(capabilities.focusModes).iterator().next();
			}
			preferences.setFocusMode(id, focusMode);
		}
		// Flash OFF is preferred; otherwise whichever supported mode a HashSet iterates first is
		// stored.
		if (capabilities.supportsFlash() && App.getSettingsStore().getFlashMode(id) == FlashMode.UNSET) {
			if (capabilities.supportsFlashMode(FlashMode.OFF)) {
				App.getSettingsStore().setFlashMode(id, FlashMode.OFF);
			} else {
				App.getSettingsStore().setFlashMode(id, (FlashMode) new HashSet<>(capabilities.flashModes).iterator().next());
			}
		}
	}

	public void startRemoteMode() {
		if (!remoteModeEnabled) {
			return;
		}

		try {
			String remoteMode = App.getSettingsStore().preferences.getString("prefRemoteMode", "whistle");
			// A new RemoteController is built on every call, so listeners and the active flag
			// belong to that new instance.
			// The one it replaces is stopped first: each preview start calls this, and its
			// detector would go on hearing the microphone.
			remoteController.stop();
			remoteController = new RemoteController(context);
			if (remoteMode.equals("whistle")) {
				BaseRemoteController controller = remoteController;
				// The stored value is a percentage; the default 40 gives 0.4. With 0.4 the silence
				// threshold becomes 100 - 40 + 3 = 63.
				float sensitivity = App.getSettingsStore().preferences.getInt("preWhistleSensitivity", 40) / 100.0F;
				DetectionController detector = controller.detector;
				detector.sensitivity = sensitivity;
				if (detector.isRunning()) {
					detector.worker.setSensitivity(sensitivity);
					detector.recorder.silenceThreshold = 100 - (int) (sensitivity * 100.0F) + 3;
				}
			}
			// The fragment hears this controller's onDetected and onError.
			remoteController.listeners.add(this);
			BaseRemoteController controller = remoteController;
			O_GraphicOverlay overlay = previewOverlay;
			// Activation runs under the controller lock, with the detector lock nested inside it.
			// setSelected reads active under the same controller lock.
			synchronized (controller) {
				if (!controller.active) {
					DetectionController detector = controller.detector;
					synchronized (detector) {
						detector.listener = controller;
					}
					controller.overlay = overlay;
					controller.active = true;
				}
			}
			// Started once the page hears the remote, so a microphone that fails at once is heard.
			if (remoteMode.equals("whistle"))
				remoteController.start();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Detections are ignored while inactive and within 4000 ms of onCreate. The stored countdown
	 * picks the task: 0 gives TimedCaptureTask a 1000 ms delay and no countdown; 3 gives delay 0
	 * and a countdown of 3.
	 */
	@Override
	public void onDetected() {
		if (!isActive()) {
			return;
		}

		if (!canCapture())
			return;

		long passed = System.currentTimeMillis() - startTime;
		if (passed <= 4 * 1000)
			return;

		int delay = App.getSettingsStore().getShotCountdown();
		boolean needRetry = delay == 0;
		Runnable r = new TimedCaptureTask(this, needRetry ? retryDelay : 0, delay);
		mainHandler.post(r);
	}

	/**
	 * The toast is posted to the main looper, and the remote is stopped so the failed microphone
	 * is not retried.
	 */
	@Override
	public void onError() {
		Context context = this.context;
		String message = getResources().getString(R.string.alert_error_micFailed);
		ToastRunnable task = new ToastRunnable(context, message);
		new Handler(Looper.getMainLooper()).post(task);
		remoteController.stop();
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void onPause() {
		// The camera is closed before the superclass pauses.
		this.closeCamera();
		super.onPause();
	}

	public void startTimedCapture(final int delay, final int shotCount) {
		// From state 6 the call only moves to 5 and calls onCaptureStarted; no countdown or
		// shutter task starts.
		if (isState(6)) {
			if (isState(6)) {
				setCameraState(5);
				onCaptureStarted();
			}

		} else {
			// The same gate as the shutter button: ready after one second and in state 3 or 4.
			if (!isCaptureReady()) {
				return;
			}
			if (!isCaptureState()) {
				return;
			}
			setCameraState(3);
			CompatUtils.rotateView(cameraOverlay, orientation,
					((DeviceInfo) host.getDeviceInfo()).state.degrees);
			// A positive shotCount runs a visible countdown of shotCount seconds ticking once a
			// second. Example: 3 gives 3000 ms and shows "3". Without it, DelayedShutterTask runs
			// after delay ms.
			if (shotCount > 0) {
				O_CameraOverlay overlay = this.cameraOverlay;
				AppComponent component = host;
				CountdownShutterTask task = new CountdownShutterTask(this);
				CountDownTimer timer = overlay.countdownTimer;
				// A running countdown is cancelled before a new one replaces it. The new
				// countdown, sound and animation start only while the host's camera api is open;
				// sound 4 plays only with the shutter sound on.
				if (timer != null) {
					timer.cancel();
				}
				if (((CameraSessionImpl) component.getCameraApi()).isOpen()) {
					if (((CameraSessionImpl) component.getCameraApi()).settings.shutterSoundEnabled) {
						component.getSoundPlayer().play(4);
					}
					overlay.countdownTimer = new CaptureCountdown(overlay, shotCount * 1000, 1000L, component, task);
					overlay.countdownText.startAnimation(overlay.countdownAnimation);
					overlay.countdownText.setText("" + shotCount);
					new Thread(new CountdownAnimationTask(overlay)).start();
				}
			} else {
				mainHandler.postDelayed(new DelayedShutterTask(this), delay);
			}
		}
	}

	/**
	 * Animates from the stored orientation to degrees: the item views of each built popup and
	 * every visible hideable view.
	 */
	public void applyOrientation(final int degrees) {
		ActionPopup menu = this.menuPanel;
		if (menu.built) {
			for (View view : menu.getItemViews()) {
				CompatUtils.animateRotation(view, orientation, degrees);
			}
		}
		ActionPopup moduleMenu = this.moduleMenuPanel;
		if (moduleMenu.built) {
			for (View view : moduleMenu.getItemViews()) {
				CompatUtils.animateRotation(view, orientation, degrees);
			}
		}
		for (View view : hideableViews) {
			if (view.getVisibility() == View.VISIBLE) {
				CompatUtils.animateRotation(view, orientation, degrees);
			}
		}
	}

	/**
	 * Marks the page running, then opens in order: worker handler, orientation, state 1, callback,
	 * one-time session setup, camera id, controller start, preview view, touch listener, zoom
	 * reset, onRelease, and a VideoSavedEvent posted on the default EventBus.
	 */
	public void openCamera(String cameraId) {
		this.running = true;
		getActivity();
		cameraHandler = new Handler(host.getWorkerThread().getLooper());
		int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		// display rotation -> screen orientation -> degrees
		int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		// Surface rotations 0..3 map to the ActivityInfo orientations portrait, landscape, reverse
		// portrait and reverse landscape. The next switch maps those to 0, 90, 180 and 270
		// degrees. Example: ROTATION_270 gives reverse landscape, which gives 270. Any other
		// rotation keeps portrait and 0 degrees.
		switch (rotation) {
			case Surface.ROTATION_0:
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case Surface.ROTATION_90:
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_180:
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			case Surface.ROTATION_270:
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		}
		int degrees = 0;
		switch (screenOrientation) {
			case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
				degrees = 90;
				break;
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
				degrees = 270;
				break;
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
				degrees = 180;
				break;
			case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
				degrees = 0;
		}
		this.orientation = degrees;
		setCameraState(1);
		((CameraSessionImpl) cameraController).callbacks.add(cameraCallback);
		CameraSessionImpl session = (CameraSessionImpl) cameraController;
		// The session's weak host reference and handlers are set once, under its lock, on the
		// first open only.
		synchronized (session) {
			if (!session.initialized) {
				session.hostRef = new WeakReference<>(host);
				session.workerHandler = new Handler(session.hostRef.get().getWorkerThread().getLooper());
				session.mainHandler = new Handler(Looper.getMainLooper());
				session.initialized = true;
			}
		}

		if (cameraId == null) {
			cameraId = CameraUtils.getFirstCameraId();
		}
		this.cameraId = cameraId;
		((CameraSessionImpl) cameraController).cameraId = cameraId;

		ListenerIterator startIterator = new ListenerIterator(controllers);
		while (startIterator.hasNext()) {
			((CameraController) startIterator.next()).start();
		}
		// addView throws if the preview view still has a parent; clearing the container first
		// covers the case where it is still in this container.
		previewContainer.removeAllViews();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
		previewContainer.addView(previewDisplay.getView());
		cameraOverlay.setOnTouchListener(touchListener);
		zoomSlider.setProgress(0);
		ListenerIterator releaseIterator = new ListenerIterator(controllers);
		while (releaseIterator.hasNext()) {
			((CameraController) releaseIterator.next()).onRelease();
		}
		EventBus.getDefault().post(new VideoSavedEvent());
	}


	/**
	 * host.onShutdown runs on every call, the rest only while running. The close task runs on the
	 * session's worker handler if the session was initialized. The countdown is cancelled and its
	 * text cleared under the overlay's lock, the menus reset, the preview view removed, the
	 * controllers stopped and pending cameraHandler messages dropped.
	 */
	public void closeCamera() {
		host.onShutdown();
		if (running) {
			running = false;
			CameraSessionImpl session = (CameraSessionImpl) cameraController;
			synchronized (session) {
				if (session.initialized) {
					session.workerHandler.post(new CloseCameraTask(session));
				}
			}
			remoteController.stop();
			O_CameraOverlay overlay = this.cameraOverlay;
			synchronized (overlay) {
				if (overlay.countdownTimer != null) {
					overlay.countdownTimer.cancel();
					overlay.countdownTimer = null;
					overlay.countdownText.setText("");
				}
			}
			menuPanel.reset();
			moduleMenuPanel.reset();
			previewContainer.removeView(previewDisplay.getView());
			ListenerIterator iterator = new ListenerIterator(controllers);
			while (iterator.hasNext()) {
				((CameraController) iterator.next()).stop();
			}
			if (cameraHandler != null) {
				cameraHandler.removeCallbacksAndMessages(null);
			}
		}
	}

	/**
	 * A PreviewController becomes previewDisplay unless it is also a CaptureController, which is
	 * checked first. The controller is registered with the session at once when a session exists;
	 * onCreate's loop also registers every listed controller.
	 */
	public void addController(CameraController controller) {
		controllers.add(controller);
		if (controller instanceof CaptureController) {
			CaptureController captureController = (CaptureController) controller;
		} else if (controller instanceof PreviewController) {
			previewDisplay = (PreviewController) controller;
		}
		CameraApi api = this.cameraController;
		if (api != null) {
			((CameraSessionImpl) api).addController(controller);
		}
	}

	/**
	 * Only the stored value "on" shows the grid; anything else hides it.
	 */
	public void updateGridVisibility() {
		View grid;
		int visibility;
		if (App.getSettingsStore().getGridMode().equals("on")) {
			grid = this.gridLines;
			visibility = View.VISIBLE;
		} else {
			grid = this.gridLines;
			visibility = View.GONE;
		}
		grid.setVisibility(visibility);
	}

	/**
	 * Records whether a finger is down on the overlay, which onSelected reads. Touches and
	 * gestures are not consumed while the fragment is inactive.
	 */
	public class PreviewTouchListener extends GestureTouchListener {
		public boolean pressed = false;

		public PreviewTouchListener(Context context) {
			super(context);
		}

		@Override
		public boolean onGesture(MotionEvent event) {
			String tag = CameraModuleFragment.TAG;
			if (!CameraModuleFragment.this.isActive()) {
				return false;
			}
			CameraModuleFragment.this.onPreviewGesture(event);
			return true;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (!CameraModuleFragment.this.isActive()) {
				return false;
			}
			// ACTION_DOWN sets the flag and UP or CANCEL clears it; moves and pointer actions
			// leave it unchanged.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				pressed = true;
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
				pressed = false;
			}
			return super.onTouch(view, event);
		}
	}

	/**
	 * The change is posted to mainHandler, so rotation always runs on that handler's thread.
	 */
	public class OrientationChangeListener implements DeviceInfo.OrientationListener {
		@Override
		public void onOrientationChanged(DeviceInfo manager, DeviceInfo.OrientationChange change) {
			final int degrees = change.degrees;
			CameraModuleFragment.this.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					CameraModuleFragment.this.applyOrientation(degrees);
				}
			});
		}
	}

	/**
	 * What the module hands its camera controllers as its settings controller: the way back to
	 * the module and its preview view.
	 */
	public class PreviewContainer extends app.camera.module.PreviewContainer implements SettingsController {
		/**
		 * Both fields refer to the same enclosing fragment.
		 */
		public CameraModuleFragment module = CameraModuleFragment.this;
		public CameraModuleFragment outer = CameraModuleFragment.this;
	}

	/**
	 * previewProvider's kind: the preview view, and the module whose viewport holds it.
	 */
	public abstract class ModulePreviewProvider implements ViewProvider, PreviewViewProvider {
		/**
		 * The enclosing fragment, whose preview view getView returns.
		 */
		public CameraModuleFragment outer = CameraModuleFragment.this;
	}

	/**
	 * Adds nothing to the package interface; ModulePreviewProvider implements it.
	 */
	public interface PreviewViewProvider extends app.camera.module.PreviewViewProvider {
	}
}
