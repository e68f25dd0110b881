/*
 * Builds the video page's menu on the shared CameraActions base: it replaces the flash choices
 * with off and torch, then appends About after the base items.
 */
package app.camera.settings;

import android.app.Activity;

import com.pridatia.hdphoto.filterphoto.R;

import app.promo.AppComponent;
import cameracore.CameraCapabilities.FlashMode;
import controls.CameraActions;
import popup.ActionItem;

/**
 * The video page's camera menu: the flash is off or a torch while filming.
 */
public class VideoMenuPanel extends CameraActions {

    public VideoMenuPanel(Activity activity) {
        super(activity);
    }

    @Override
    public void addFlashItems() {
        ActionItem flash = addAction(ActionId.ACTION_FLASH_MODE, R.string.menu_flash);
        addChoice(flash, 0, R.string.option_off, FlashMode.OFF, false);
        addChoice(flash, 1, R.string.option_torch, FlashMode.TORCH, false);
    }

    @Override
    public void addItems(AppComponent host) {
        // super.addItems runs first, so About is added after all the shared items.
        super.addItems(host);
        addAbout();
    }
}
