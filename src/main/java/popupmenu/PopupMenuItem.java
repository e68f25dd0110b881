/*
 * Makes a PopupItem act as the root of its own menu and owns the PopupManager that draws it. show,
 * dismiss, isPopupShowing and getViews do nothing, or return empty results, while the public shown
 * flag is false. reset tears down the manager's state and restores the item's defaults.
 */
package popupmenu;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MenuItem that manages its own unique popup menu
 */
public class PopupMenuItem extends PopupItem
{
    public PopupManager popupManager;
    /**
     * Screen point from computeAnchor. It stays null until setAnchor runs, and show needs it to be
     * non-null.
     */
    public Point anchor;
    @Override
    public void reset()
    {
        if (shown)
        {
            shown = false;
            PopupManager popupManager = this.popupManager;
            if (popupManager != null)
            {
                popupManager.dismissAll();
                Drawable defaultIcon = popupManager.defaultIcon;
                if (defaultIcon != null)
                {
                    // Detaches the drawable from any view that holds it as a callback before the
                    // reference is dropped.
                    defaultIcon.setCallback(null);
                    popupManager.defaultIcon = null;
                }
                Drawable selectedIcon = popupManager.selectedIcon;
                if (selectedIcon != null)
                {
                    selectedIcon.setCallback(null);
                    popupManager.selectedIcon = null;
                }
                popupManager.itemViews.clear();
                popupManager.loadDimensions();
                popupManager.listeners.clear();
            }
            // These restore the values the PopupItem constructor sets.
            selectedId = -1;
            mode = 0;
            displayMode = 1;
            outsideTouchable = true;
            title = "";
            anchor = null;
            super.reset();
        }
    }

    public boolean shown = false;

    public boolean hasAnchor()
    {
        return anchor != null;
    }

    /**
     * True only while the manager holds a popup for this item's id.
     */
    public boolean isPopupShowing()
    {
        if (!shown)
            return false;
        return popupManager.isItemShown(this);
    }

    /**
     * Uses this item's placement, so placement must be set before the anchor is computed.
     */
    public void setAnchor(View anchor)
    {

        this.anchor = PopupManager.computeAnchor(this, anchor);
    }

    public void show()
    {
        if (shown)
            popupManager.show(this, anchor);
    }

    public void dismiss()
    {
        if (shown)
            popupManager.dismissAll();
    }

    /**
     * Returns the container of every tracked child layout, skipping key 0. The order follows the
     * map's iteration, not the menu's order.
     */
    public List<View> getViews()
    {
        if (!shown)
            return new ArrayList<>();
        ArrayList<View> result = new ArrayList<>();
        for (Map.Entry<Integer, PopupManager.ItemViews> entry: popupManager.itemViews.entrySet())
        {
            //The root entry has no container view
            if (entry.getKey() != 0)
            {
                result.add(entry.getValue().container);
            }
        }
        return result;
    }

    public PopupMenuItem(Activity activity)
    {
        super(0, null);
        popupManager = new PopupManager(activity);
        shown = false;
        //Ensure all previous menu is hidden so that no duplicate corresponding menus are shown
        popupManager.dismissAll();
    }
}
