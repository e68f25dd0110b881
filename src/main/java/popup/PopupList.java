/*
 * Turns the popup manager's callbacks, which take any PopupItem, into callbacks that take
 * ActionItem. PopupList itself only passes the activity on to PopupManager. The work is in the
 * nested listener: each default method narrows its items with action() and forwards to the
 * matching ActionItem method, returning that method's result unchanged. An implementor writes only
 * the five ActionItem methods.
 */
package popup;

import android.app.Activity;
import android.view.View;

import popupmenu.PopupItem;
import popupmenu.PopupManager;

/**
 * The camera screen's name for a PopupManager, whose listeners it takes under the camera
 * screen's names. ItemViews is the manager's own.
 */
public class PopupList extends PopupManager {

    public PopupList(Activity activity) {
        super(activity);
    }

    /**
     * A PopupManager listener: each of the manager's calls reaches the method of the same job.
     * The root of a menu is no ActionItem and arrives as null.
     */
    public interface PopupListener extends PopupManager.PopupListener {
        boolean isItemEnabled(ActionItem action, ItemViews views);

        boolean onBindItemViews(ActionItem action, ItemViews views);

        boolean onItemClick(ActionItem action, View sender);

        void onItemViewCreated(ActionItem action, View view);

        boolean onValueSelected(ActionItem action, ActionItem result);

        @Override
        default boolean onBeforeShow(PopupItem item, ItemViews views) {
            return isItemEnabled(action(item), views);
        }

        @Override
        default boolean onShow(PopupItem item, ItemViews views) {
            return onBindItemViews(action(item), views);
        }

        @Override
        default void onIconBind(PopupItem item, View iconContainer) {
            onItemViewCreated(action(item), iconContainer);
        }

        @Override
        default boolean onChildSelected(PopupItem item, PopupItem selectedItem) {
            // Both items are narrowed separately, so a selected child that is not an ActionItem
            // arrives as a null result even when its parent is one.
            return onValueSelected(action(item), action(selectedItem));
        }

        @Override
        default boolean onItemClicked(PopupItem item, View itemView) {
            return onItemClick(action(item), itemView);
        }

        static ActionItem action(PopupItem item) {
            // Any PopupItem that is not an ActionItem maps to null, and so does null itself,
            // because instanceof is false for null.
            return item instanceof ActionItem ? (ActionItem) item : null;
        }
    }
}
