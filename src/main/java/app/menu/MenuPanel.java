/*
 * Builds the photo page's menu on CameraActions: three flash choices replace the base flash items,
 * and after the shared items it adds the remote mode choice and About.
 */
package app.menu;

import android.app.Activity;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;

import app.promo.AppComponent;
import cameracore.CameraCapabilities.FlashMode;
import controls.CameraActions;
import popup.ActionItem;

/**
 * The photo page's camera menu: flash off, auto or on, the whistle remote and About.
 */
public class MenuPanel extends CameraActions {

    public MenuPanel(Activity activity) {
        super(activity);
    }

    @Override
    public void addFlashItems() {
        ActionItem flash = addAction(ActionId.ACTION_FLASH_MODE, R.string.menu_flash);
        addChoice(flash, 0, R.string.option_off, FlashMode.OFF, false);
        addChoice(flash, 1, R.string.option_auto, FlashMode.AUTO, false);
        addChoice(flash, 2, R.string.option_on, FlashMode.ON, false);
    }

    @Override
    public void addItems(AppComponent host) {
        super.addItems(host);
        ActionItem remote = addAction(ActionId.ACTION_REMOTE_MODE, R.string.menu_remote);
        // A missing prefRemoteMode reads as whistle, so whistle is preselected on first run; any
        // stored value other than whistle selects off.
        boolean whistle = App.getSettingsStore().preferences.getString("prefRemoteMode", "whistle").equals("whistle");
        // Exactly one remote choice is marked selected, since the two flags are whistle and its
        // negation.
        addChoice(remote, 0, R.string.option_whistle, "whistle", whistle);
        addChoice(remote, 1, R.string.option_off, "off", !whistle);
        addAbout();
    }
}
