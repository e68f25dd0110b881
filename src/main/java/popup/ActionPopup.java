/*
 * Builds a popup menu root whose items come from the subclass's addItems and whose manager is its
 * own PopupList. attach clears any earlier build, sets the normal and selected item backgrounds
 * from the panel and accent colours, builds the items, marks the menu shown and built, and shows
 * it when it can. reset clears built before the base reset runs.
 */
package popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pridatia.hdphoto.filterphoto.R;

import java.util.List;

import app.promo.AppComponent;
import popupmenu.PopupMenuItem;

/**
 * The camera screen's name for a PopupMenuItem that builds its own items. attach builds them
 * (again, after a reset) and makes the menu showable; built follows the item's shown flag.
 */
public abstract class ActionPopup extends PopupMenuItem {
    public boolean built;
    /** Shows the menu as soon as it is built, when it has an anchor. */
    public boolean autoShow = true;
    public PopupList popupList;

    public ActionPopup(Activity activity) {
        super(activity);
        // The same PopupList goes into both fields, so popupManager and popupList refer to one
        // object after construction.
        popupManager = popupList = new PopupList(activity);
    }

    /**
     * Adds the menu's items under this root.
     */
    public abstract void addItems(AppComponent host);

    public void attach(AppComponent host) {
        if (shown) {
            reset();
        }
        manager = popupManager;
        popupManager.defaultIcon = new ColorDrawable(ContextCompat.getColor(popupManager.context, R.color.panel));
        popupManager.selectedIcon = new ColorDrawable(ContextCompat.getColor(popupManager.context, R.color.accent));
        addItems(host);
        shown = true;
        built = true;
        if (autoShow && hasAnchor()) {
            show();
        }
    }

    @Override
    public void reset() {
        built = false;
        super.reset();
    }

    public List<View> getItemViews() {
        return getViews();
    }

    public boolean isShowing() {
        return isPopupShowing();
    }
}
