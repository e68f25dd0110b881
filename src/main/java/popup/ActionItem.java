package popup;

import android.graphics.drawable.Drawable;

import popupmenu.MenuItem2;

/**
 * The camera screen's name for a popupmenu item: a MenuItem2 whose value is its tag.
 */
public class ActionItem extends MenuItem2 {

    public ActionItem(int id, Drawable icon, String title, Object value) {
        super(id, icon);
        this.title = title;
        this.tag = value;
        this.value = value;
    }
}
