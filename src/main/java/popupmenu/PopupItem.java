/*
 * Holds one node of a popup menu tree together with the settings for how it is shown. addChild
 * links a child to this node and hands it this node's manager. getSelectedChild resolves the
 * selection lazily against the child map, and getChildren returns a snapshot list. reset tears a
 * subtree down; selectedId and the display settings are left as they are. The public methods lock
 * on the node, while the public fields are read and written without that lock.
 */
package popupmenu;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import util.ArrayMap;

/**
 * Node of a popup menu tree. Children are keyed by id, and PopupManager tracks views by the same
 * id, so ids should be unique across the tree.
 */
public class PopupItem {
	    public int id;
	    public Drawable icon;
	    public ArrayMap<Integer, PopupItem> children;
	    public PopupItem(int id, Drawable icon)
	    {
	        this.id = id;
	        this.icon = icon;
	        children = new ArrayMap<>();
	        // -1 means nothing is selected yet; getSelectedChild then picks the first key.
	        selectedId = -1;
	        mode = 0;
	        displayMode = 1;
	        outsideTouchable = true;
	        title= "";
	    }

	    public int selectedId;

	    /** 0 and 2 open the children in a popup, 1 cycles through them */
	    public int mode;

	    /** 0 shows the selected child's icon, 1 marks the selected child by its background */
	    public int displayMode;

	    /** 0 left, 1 up, 2 right, 3 down */
	    public int placement;

	    /** 0 lays the children out vertically, anything else horizontally */
	    public int margin;

	    public boolean outsideTouchable;

	    public String title;

	    public PopupManager manager;

	    public PopupItem parent = null;

	    public Object tag;

	    /** What the camera menus read as the item's value; the same as tag. */
	    public Object value;

	    public synchronized void addChild(PopupItem item)
	    {
	        item.parent = this;
	        // The manager is copied when the child is added, so set it on the parent before adding
	        // children.
	        item.manager = manager;
	        // A second child with the same id replaces the first one in its position, and the
	        // replaced child keeps its parent and manager.
	        children.put(item.id, item);
	    }

	    public synchronized PopupItem getSelectedChild()
	    {
	        if (!hasChildren())
	            return null;
	        if (selectedId == -1)
	            selectedId = children.keyAt(0);
	        return children.getValue(selectedId);
	    }

	    public synchronized ArrayList<PopupItem> getChildren()
	    {
	        // This is a copy, so callers can change or iterate the list without touching the live
	        // map.
	        return new ArrayList<>(children.values());
	    }

	    public synchronized boolean hasChildren()
	    {
	        return children.size() > 0;
	    }

	    public synchronized void reset()
	    {
	        if (icon != null)
	        {
	            // Clearing the drawable's callback detaches it from any view that was drawing it.
	            icon.setCallback(null);
	            icon = null;
	        }
	        this.parent =null;
	        this.tag = null;
	        if (hasChildren())
	        {
	            // Children are reset before the map is cleared so the whole subtree drops its icon
	            // callbacks.
	            for (PopupItem item : children.values())
	                item.reset();
	            children.clear();
	        }
	    }
}
