/*
 * Builds a popup item whose value is also stored as its tag, so either field gives back the
 * choice's value.
 */
package popup;

import android.graphics.drawable.Drawable;

import popupmenu.PopupItem;

/**
 * The camera screen's name for a popupmenu item: a PopupItem whose value is its tag.
 */
public class ActionItem extends PopupItem {

    public ActionItem(int id, Drawable icon, String title, Object value) {
        super(id, icon);
        this.title = title;
        this.tag = value;
        this.value = value;
    }
}
