/*
 * Builds the mode switcher menu with two fixed items, photo and video, and marks one by setting
 * the root's selectedId from the main view's current page.
 */
package controls;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.pridatia.hdphoto.filterphoto.R;

import app.menu.ActionRegistry;
import app.promo.AppComponent;
import popup.ActionItem;
import popup.ActionPopup;

/**
 * The module menu: photo or video, the current one marked. A tap reports the item and closes the
 * menu.
 */
public class ModuleActions extends ActionPopup implements ActionRegistry {

    public ModuleActions(Activity activity) {
        super(activity);
    }

    @Override
    public void addItems(AppComponent host) {
        placement = 3;
        margin = 1;
        // Page 2 is the video page; the mark needs the root in mode 2.
        mode = 2;
        // Without a main view the photo item is marked, as it is for any page other than 2.
        selectedId = host.getMainView() != null && host.getMainView().getPageIndex() == 2
                ? ActionId.ACTION_MODULE_VIDEO.value : ActionId.ACTION_MODULE_PHOTO.value;
        // The items carry no value, so the id alone tells the modes apart.
        addChild(new ActionItem(ActionId.ACTION_MODULE_PHOTO.value,
                ContextCompat.getDrawable(popupManager.context, R.drawable.ic_action_module_photo),
                popupManager.activityRef.get().getString(R.string.module_photo), null));
        addChild(new ActionItem(ActionId.ACTION_MODULE_VIDEO.value,
                ContextCompat.getDrawable(popupManager.context, R.drawable.ic_action_module_video),
                popupManager.activityRef.get().getString(R.string.module_video), null));
    }
}
