/*
 * Builds the camera settings menu as a tree of popup items: each action is a column entry drawn as
 * a circle with its name, and each choice is a child whose id is the action's id times 100 plus
 * its index. addItems reads the shot delay and grid mode from the settings store, and the open
 * camera's flash, white balance and exposure, to decide which choice each action marks. Subclasses
 * supply the flash entry, and refresh repaints the shown items after a change.
 */
package controls;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;

import app.menu.ActionRegistry;
import app.promo.AppComponent;
import cameracore.CameraCapabilities.WhiteBalance;
import cameracore.CameraSessionImpl;
import popup.ActionItem;
import popup.ActionPopup;
import popupmenu.PopupItem;
import popupmenu.PopupManager;

/**
 * The camera menu under the menu button: a column of actions, each opening a row of its
 * choices to the right, where the chosen one is marked. The pages add their own flash choices.
 */
public abstract class CameraActions extends ActionPopup implements ActionRegistry {
    /** The open camera, whose flash, white balance and exposure the rows mark; null without one. */
    public CameraSessionImpl camera;

    public CameraActions(Activity activity) {
        super(activity);
    }

    /**
     * Adds the flash action with this page's choices.
     */
    public abstract void addFlashItems();

    @Override
    public void addItems(AppComponent host) {
        // The column opens downwards from the menu button and stays while the preview is used.
        placement = 3;
        margin = 0;
        outsideTouchable = false;
        // The camera is read before any choice is added, since isCurrent consults it for every
        // choice, the subclass's flash choices included; a null host leaves it null.
        camera = host == null ? null : (CameraSessionImpl) host.getCameraApi();
        addFlashItems();
        ActionItem countdown = addAction(ActionId.ACTION_SHOT_COUNTDOWN, R.string.menu_timer);
        // A stored delay other than 0, 3, 5 or 10 leaves the countdown row unmarked unless
        // isCurrent matches one of its values.
        int delay = App.getSettingsStore().getShotCountdown();
        addChoice(countdown, 0, R.string.option_off, 0, delay == 0);
        addChoice(countdown, 1, R.string.timer_3, 3, delay == 3);
        addChoice(countdown, 2, R.string.timer_5, 5, delay == 5);
        addChoice(countdown, 3, R.string.timer_10, 10, delay == 10);
        ActionItem grid = addAction(ActionId.ACTION_GRID_MODE, R.string.menu_grid);
        boolean gridOn = App.getSettingsStore().getGridMode().equals("on");
        addChoice(grid, 0, R.string.option_off, "off", !gridOn);
        addChoice(grid, 1, R.string.option_on, "on", gridOn);
        ActionItem whiteBalance = addAction(ActionId.ACTION_WHITE_BALANCE, R.string.menu_white_balance);
        // White balance and exposure choices are never pre-marked; only isCurrent can mark them,
        // so with no open camera these rows show no mark.
        addChoice(whiteBalance, 0, R.string.option_auto, WhiteBalance.AUTO, false);
        addChoice(whiteBalance, 1, R.string.wb_daylight, WhiteBalance.DAYLIGHT, false);
        addChoice(whiteBalance, 2, R.string.wb_cloudy, WhiteBalance.CLOUDY_DAYLIGHT, false);
        addChoice(whiteBalance, 3, R.string.wb_fluorescent, WhiteBalance.FLUORESCENT, false);
        addChoice(whiteBalance, 4, R.string.wb_incandescent, WhiteBalance.INCANDESCENT, false);
        ActionItem exposure = addAction(ActionId.ACTION_EXPOSURE_COMPENSATION, R.string.menu_exposure);
        addChoice(exposure, 0, R.string.ev_minus_1, -1f, false);
        addChoice(exposure, 1, R.string.ev_minus_half, -0.5f, false);
        addChoice(exposure, 2, R.string.ev_zero, 0f, false);
        addChoice(exposure, 3, R.string.ev_plus_half, 0.5f, false);
        addChoice(exposure, 4, R.string.ev_plus_1, 1f, false);
    }

    public Drawable icon() {
        return ContextCompat.getDrawable(popupManager.context, R.drawable.ic_menu_option);
    }

    /**
     * A column item's icon: the option's circle with the action's name on it. A label row under
     * each item would run the column over the bottom panel.
     */
    public Drawable icon(int title) {
        // The bitmap is a square at the popup's item width, and the label is a fifth of it, so a
        // width of 100 gives 20 px text.
        int size = popupManager.itemWidth;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable circle = icon();
        circle.setBounds(0, 0, size, size);
        circle.draw(canvas);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.BLACK);
        text.setTextSize(size / 5f);
        text.setTextAlign(Paint.Align.CENTER);
        // The baseline sits at (size - ascent - descent) / 2, which centres the glyph box
        // vertically; ascent is negative, so it pushes the baseline down.
        canvas.drawText(popupManager.activityRef.get().getString(title), size / 2f, (size - text.ascent() - text.descent()) / 2, text);
        return new BitmapDrawable(popupManager.context.getResources(), bitmap);
    }

    /**
     * A column item that opens its choices in a row to its right.
     */
    public ActionItem addAction(ActionId action, int title) {
        // The title stays empty because the name is painted into the icon instead.
        ActionItem item = new ActionItem(action.value, icon(title), "", null);
        item.mode = 2;
        item.displayMode = 0;
        item.placement = 2;
        item.margin = 1;
        // No choice is marked until one is known.
        item.selectedId = -2;
        addChild(item);
        return item;
    }

    public void addChoice(PopupItem action, int index, int title, Object value, boolean selected) {
        // Choice 2 under an action with id 7 gets 702; indexes must stay below 100 for ids to stay
        // distinct from the next action's choices.
        ActionItem choice = new ActionItem(action.id * 100 + index, icon(), popupManager.activityRef.get().getString(title), value);
        action.addChild(choice);
        // When several choices match, the last one added wins, since each match overwrites
        // selectedId.
        if (selected || isCurrent(value)) {
            action.selectedId = choice.id;
        }
    }

    /**
     * Whether a choice is the open camera's flash mode, white balance or exposure factor.
     */
    public boolean isCurrent(Object value) {
        // Flash and white balance match by identity, so a choice is marked only when it is the
        // very object the camera settings hold; exposure compares by equals against the factor
        // stored for this camera id.
        return camera != null && camera.settings != null && (value == camera.settings.flashMode
                || value == camera.settings.whiteBalance
                || value.equals(App.getSettingsStore().getExposureCompensation(camera.cameraId)));
    }

    /**
     * Paints the shown items again, so that each open row marks its chosen item.
     */
    public void refresh() {
        // Before the first attach, or after a reset, there are no views to repaint.
        if (!built) {
            return;
        }
        for (PopupManager.ItemViews views : popupManager.itemViews.values()) {
            if (views.icon != null) {
                popupManager.updateIcon(views.item);
            }
        }
    }

    /**
     * The About item, which opens no row.
     */
    public void addAbout() {
        addChild(new ActionItem(ActionId.ACTION_ABOUT.value, icon(R.string.menu_about), "", null));
    }
}
