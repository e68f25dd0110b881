/*
 * Builds nested popup menus from a PopupItem tree. createItemView lays out each child as a
 * fixed-size icon with an optional title. show measures that view and moves the anchor according
 * to placement and margin, and showPopup then opens it as a PopupWindow over the activity's decor
 * view. The shared state is itemViews, keyed by item id: an entry with a non-null popup counts as
 * shown, hideItem clears that popup and the entries of its children, and dismissAll empties the
 * map. A click on an item opens or closes its submenu, cycles its selection or selects a leaf, and
 * then notifies listeners; touchTime and touchedId let an outside tap skip the click it also lands
 * on.
 */
package popupmenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridatia.hdphoto.filterphoto.R;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.view.DisplayUtils;
import app.view.ViewUtils;

import util.Dimensions;
import util.ListenerList;
import util.ListenerList.ListenerIterator;

/**
 * Builds and shows PopupWindows for a PopupItem tree. Every item whose views exist is tracked in
 * itemViews by item id, and an entry whose popup is non-null counts as shown.
 */
public class PopupManager
{
    /**
     * Listeners are called in list order, and the shown code ignores every boolean they return.
     */
    public interface PopupListener
    {
        /**
         * Called by hideItem for a tracked item before the popups of that item and its children
         * are dismissed.
         */
        boolean onBeforeShow(PopupItem item, ItemViews views);
        boolean onShow(PopupItem item, ItemViews views);
        void onIconBind(PopupItem item, View iconContainer);
        boolean onChildSelected(PopupItem item, PopupItem selectedItem);
        boolean onItemClicked(PopupItem item, View itemView);
    }

    /**
     * Views built for one item by createItemView. The root's entry has null views, and popup is
     * set only while this item's own submenu is open.
     */
    public static class ItemViews
    {
        public PopupWindow popup;
        public PopupItem item;
        public ImageView icon;
        public View container;
        public TextView label;
        public ItemViews(PopupItem item, View container, ImageView icon, TextView label)
        {
            this.item = item;
            this.icon = icon;
            this.container = container;
            this.label= label;
        }
    }

    /**
     * Iterated through ListenerIterator at each notification point: show, hide, icon bind,
     * selection and click.
     */
    public ListenerList<PopupListener> listeners = new ListenerList<>();
    public int itemWidth;
    public int itemHeight;
    /**
     * Padding on all four sides of every icon view; loadDimensions leaves it untouched.
     */
    public int padding;
    public int gap; //The small gap present between each item in the menu
    public int smallGap;
    public int largeGap;
    /**
     * Pixels subtracted from each popup's y position in show, after centering.
     */
    public int yOffset;
    /**
     * Concurrent map, so dismissAll can remove entries through its iterator while other code reads
     * the map.
     */
    public ConcurrentHashMap<Integer, ItemViews> itemViews = new ConcurrentHashMap<>();
    public Drawable defaultIcon, selectedIcon, transparentDrawable;
    /**
     * Set by an item's touch listener and consumed by the next ItemClickListener.onClick, which
     * then skips that one click.
     */
    public boolean suppressClick;
    /**
     * Event time of the last ACTION_OUTSIDE seen by any popup; compared with the event time of an
     * item's touch.
     */
    public long touchTime;
    /**
     * Id of the item whose popup received that outside touch.
     */
    public long touchedId;
    /**
     * Held weakly, so showPopup does nothing once the activity has been collected.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Application context, used to create every view and to read resources and density.
     */
    public Context context;

    public PopupManager(Activity activity)
    {
        activityRef = new WeakReference<>(activity);
        this.context = activity.getApplicationContext();
        // Pixel sizes must be set before any view is built, because createItemView reads them.
        loadDimensions();
    }
    /**
     * Opens a non-focusable, wrap-content PopupWindow at the screen point anchor and stores it in
     * the item's ItemViews, after which isItemShown reports true. The item must already have an
     * itemViews entry: the root gets one from createItemView, and any other item gets one from its
     * parent's createItemView.
     */
    public final void showPopup(final PopupItem item, final View contentView, final Point anchor, int animation) {

        final Activity activity = activityRef.get();
        if (activity != null) {
            final int id = item.id;
            final ItemViews views = itemViews.get(id);

            final PopupWindow popup = new PopupWindow(activity);
            popup.setContentView(contentView);
            popup.setFocusable(false);
            popup.setBackgroundDrawable(new ColorDrawable(0));

            // Resource ids are positive, so 0 keeps the platform's default popup animation.
            if (animation > 0) {
                popup.setAnimationStyle(animation);
            }

            popup.setWindowLayoutMode(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(item.outsideTouchable);
            //Track the situation where the user taps outside the popup window
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_OUTSIDE:
                            // The event time and id are recorded before anything else, so a touch
                            // on the child with the same id and the same event time can mark the
                            // click as suppressed.
                            touchTime = motionEvent.getEventTime();
                            touchedId = id;
                            //Outside taps close to the root menu are consumed so it stays open
                            if (id == 0) {
                                if (!views.item.outsideTouchable) {
                                    return true;
                                }
                                //get the pixel margin from dp
                                DisplayMetrics defaultMetrics = new DisplayMetrics();
                                Resources resources = context.getResources();
                                // The 50 dp margin becomes pixels, for example 100 px at density
                                // 2.
                                int pixelMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                                        resources != null ? resources.getDisplayMetrics() : defaultMetrics);

                                // The rectangle is the popup, whose top-left is anchor, widened by
                                // the margin. Example: anchor (200,300), content 120x80 and margin
                                // 100 give (100,200)-(420,480). A tap at (150,250) is consumed; a
                                // tap at (50,250) returns false.
                                int left = anchor.x - pixelMargin;
                                int top = anchor.y - pixelMargin;
                                int right = anchor.x + popup.getContentView().getWidth() + pixelMargin;
                                int bottom = anchor.y + popup.getContentView().getHeight() + pixelMargin;

                                boolean withinMargin = new Rect(left, top, right, bottom).contains((int)
                                        motionEvent.getRawX(), (int) motionEvent.getRawY());

                                return withinMargin;
                            }
                    }
                    // Other actions, and outside taps on submenus, are not consumed and go on to
                    // the PopupWindow's default handling.
                    return false;
                }
            });
            views.popup = popup;
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The entry is read again when the dismiss fires, because hideItem or
                    // dismissAll may have changed or removed it since the popup was shown.
                    PopupManager.ItemViews views = itemViews.get(id);
                    if (views != null)
                        hideItem(views.item);

                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.postDelayed(new DismissDelayTask(PopupManager.this), 1000L);
                }
            });
            // With NO_GRAVITY, anchor.x and anchor.y are used as the window position of the
            // popup's top-left corner.
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, anchor.x, anchor.y);
            // onShow is posted to the content view, so listeners run in a later main-thread pass
            // after showAtLocation rather than inside this call.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    ListenerIterator iterator = new ListenerIterator(listeners);
                    while (iterator.hasNext())
                    {
                        ((PopupListener) iterator.next()).onShow(item, views);
                    }
                }
            });
        }
    }

    /**
     * Builds the submenu of item: a container that wraps mainLayout, which holds one vertical
     * icon-plus-title layout per child in getChildren order. It registers an ItemViews entry for
     * each child so that showPopup, updateIcon and the click handling can find them.
     */
    public View createItemView(final PopupItem item)
    {
        //Top level container
        boolean isMain;
        // Only a parentless item, the root, is registered here, with null views because it is
        // never drawn as an icon. Any other item already got its entry when its parent's submenu
        // was built. The put replaces an existing root entry, together with its popup reference.
        if (isMain = item.parent ==null){
            itemViews.put(item.id,new ItemViews(item,null,null,null));
        }

        LinearLayout mainLayout = new LinearLayout(context);
        int upMargin = 0;
        int downMargin = 0;
        int rightMargin = 0;
        int leftMargin = 0;

        int north = 0, south = 0, east = 0, west = 0;

        LinearLayout container = new LinearLayout(context);

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The side opposite the placement is the one facing the anchor. For example, placement 1
        // opens upward, so the south margin keeps the popup off the anchor below it.
        int containerMargin = isMain ? largeGap : smallGap;
        ViewUtils.setBackgroundDrawable(mainLayout, transparentDrawable);
        // margin 0 stacks the children in a column that show centers horizontally; any other value
        // lays them out in a row.
        if (item.margin == 0)
        {
            mainLayout.setOrientation(LinearLayout.VERTICAL);
        }
        else
        {
            mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        //Items get the gap on the side of the placement, the container its margin on the opposite side
        switch(item.placement)
        {
            case 0:
                leftMargin = gap;
                east = containerMargin;
                break;
            case 2:
                rightMargin = gap;
                west = containerMargin;
                break;
            case 1:
                upMargin = gap;
                south = containerMargin;
                break;
            case 3:
                downMargin = gap;
                north = containerMargin;
                break;
            // Any other placement leaves every item and container margin at 0.
            default:
                break;
        }
        for (PopupItem subitem: item.getChildren())
        {

            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL);

            // Every icon is a fixed itemWidth by itemHeight box, 50 dp square after
            // loadDimensions.
            Point iconSize = new Point(itemWidth, itemHeight);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize.x, iconSize.y);
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.setMargins(leftMargin,upMargin, rightMargin,downMargin);
            ImageView iconView = new ImageView(context);

            iconView.setPadding(padding, padding, padding, padding);
            itemLayout.addView(iconView, iconParams);
            TextView title;


            title = null;
            // title must be non-null. An empty title adds no TextView and leaves the entry's label
            // null.
            if (!subitem.title.isEmpty()) {
                title = new TextView(context);
                title.setText(subitem.title);
                title.setGravity(Gravity.CENTER_HORIZONTAL);
                title.setTextColor(Color.WHITE);
                title.setShadowLayer(3, 0, 0, Color.BLACK);
                itemLayout.addView(title);
            }
            mainLayout.addView(itemLayout, itemLayoutParams);

            itemLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    long touchTime = event.getEventTime();

                    // When the popup of this same child has just recorded an outside touch from
                    // the same event, the click that follows is skipped. Without that, the click
                    // would find the submenu already hidden by the outside tap and open it again.
                    if(touchTime == PopupManager.this.touchTime && subitem.id == PopupManager.this.touchedId)
                        suppressClick = true;
                    // Returning false leaves the event to the click listener.
                    return false;
                }
            });

            itemLayout.setOnClickListener(new ItemClickListener(subitem));
            // The entry must exist before updateIcon runs, because updateIcon reads views.icon
            // from it.
            itemViews.put(subitem.id, new ItemViews(subitem, itemLayout, iconView, title));
            updateIcon(subitem);
        }
        // setMargins takes left, top, right, bottom, which is why the order here is west, north,
        // east, south.
        containerParams.setMargins(west,north, east,south);
        container.addView(mainLayout,containerParams);
        return container;
    }

    public class ItemClickListener implements View.OnClickListener {

        public PopupItem item;
        public ItemClickListener(PopupItem item)
        {
            this.item = item;
        }
        /**
         * Handles a click on one child view. A child with children opens, closes or cycles its
         * submenu, a leaf becomes its parent's selection, and every unsuppressed click ends with
         * onItemClicked.
         */
        @Override
        public void onClick(View v)
        {
            if (suppressClick)
            {//The outside touch of this event was already handled
                suppressClick = false;
            }
            else
            {
                // subitem is the clicked child and the local item is its parent, which shadows the
                // field.
                PopupItem subitem = item;
                PopupItem item = this.item.parent;
                if (subitem.hasChildren())
                {
                    // Clicking the owner of an open submenu closes it, together with that
                    // submenu's own submenus.
                    if (isItemShown(subitem))
                        hideItem(subitem);
                    else
                    {
                        // Modes 0 and 2 open a submenu anchored on the clicked view. Mode 1 opens
                        // nothing and moves the selection to the next child instead.
                        switch (subitem.mode)
                        {
                            case 0:case 2:
                            {
                                Point anchor = PopupManager.computeAnchor(subitem, v);
                                show(subitem, anchor);
                                break;
                            }
                            case 1:
                            {
                                synchronized (subitem)
                                {
                                    // Example: with children keys [4,7,9] and selectedId 9, index
                                    // 2 becomes (2+1)%3 = 0, so 4 is selected. An unknown
                                    // selectedId gives -1, which becomes 0, the first child.
                                    int index = subitem.children.keys.indexOf(subitem.selectedId);
                                    index = (index + 1) % subitem.children.size();
                                    subitem.selectedId = subitem.children.keyAt(index);
                                }
                                // In displayMode 0 the icon shows the selected child's icon, so it
                                // has to be redrawn.
                                if (subitem.displayMode == 0)
                                {
                                    updateIcon(subitem);
                                }
                                ListenerIterator iterator = new ListenerIterator(listeners);
                                while (iterator.hasNext())
                                {
                                    ((PopupListener) iterator.next()).onChildSelected(subitem, subitem.getSelectedChild());
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                else
                {//Final level is selected

                    // A leaf closes its parent's popup and the submenus below it before the
                    // selection is recorded.
                    hideItem(item);
                    if (item.displayMode == 0)
                    {
                        item.selectedId = subitem.id;
                        if (item.mode == 2)
                        {
                            // Every sibling still tracked gets a fresh copy of defaultIcon, and
                            // then the clicked one gets selectedIcon, giving radio-style
                            // highlighting.
                            for (PopupItem child : item.getChildren())
                                if (itemViews.containsKey(child.id))
                                    ViewUtils.setBackgroundDrawable(itemViews.get(child.id).icon, defaultIcon.getConstantState().newDrawable());

                            if (itemViews.containsKey(subitem.id))
                                ViewUtils.setBackgroundDrawable(itemViews.get(subitem.id).icon, selectedIcon);
                        }
                        // The root has no icon view of its own to refresh.
                        else if (item.parent != null)
                        {
                            updateIcon(item);
                        }
                        ListenerIterator iterator = new ListenerIterator(listeners);
                        while (iterator.hasNext())
                        {
                            ((PopupListener) iterator.next()).onChildSelected(item, subitem);
                        }
                    }
                }
                // This runs for every click that was not suppressed, on leaves and on items with
                // children alike.
                ListenerIterator iterator = new ListenerIterator(listeners);
                while (iterator.hasNext())
                {
                    ((PopupListener) iterator.next()).onItemClicked(subitem, v);
                }
            }
        }
    }

    /**
     * Sets the image and background of the item's tracked icon, then gives listeners the container
     * through onIconBind. The item needs an entry with an icon view, so this excludes the root,
     * whose views are null.
     */
    public final void updateIcon(PopupItem item)
    {
        ItemViews views = itemViews.get(item.id);

        Drawable background = defaultIcon;
        Drawable toShow = item.icon;
        if (item.displayMode == 0)
        {
            if((item.mode == 1 || item.mode == 0)) {
                // When the item has children, its selected child's icon is shown, so
                // getSelectedChild must return a child; otherwise the item's own icon is used.
                toShow = item.hasChildren()&&item.displayMode==0?item.getSelectedChild().icon:item.icon;
            }

        }
        else if (item.displayMode == 1)
        {
            // In displayMode 1 the background becomes selectedIcon only when this item is the
            // selected child of a mode-2 parent.
            boolean isSelected = item.parent !=null &&
                    item.parent.getSelectedChild()!=null &&
                    item.parent.getSelectedChild().id ==item.id;
            if (isSelected&&item.parent.mode ==2) {
                background = selectedIcon;
            }
        }

        // A null icon keeps whatever image the view already shows.
        if (toShow != null)
            views.icon.setImageDrawable(toShow);
        views.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Each view gets its own drawable from the constant state instead of sharing the
        // defaultIcon instance, so defaultIcon must be non-null.
        ViewUtils.setBackgroundDrawable(views.icon, background.getConstantState().newDrawable());
        views.icon.invalidate();
        ListenerIterator iterator = new ListenerIterator(listeners);
        while (iterator.hasNext())
        {
            ((PopupListener) iterator.next()).onIconBind(item, views.container);
        }
    }

    /**
     * Builds the submenu of item, positions it around anchor and opens it. anchor must be
     * non-null; it is copied, so the caller's point is left unchanged.
     */
    public void show(final PopupItem item, Point anchor)
    {
        Point a = new Point(anchor);
        try {

            boolean isShown = isItemShown(item);

            View container = createItemView(item);

            // The view is measured before it is shown because the offsets below depend on its
            // size.
            Dimensions size = ViewUtils.measureSize(container);
            Point offset = new Point(size.width, size.height);

            // Upward and leftward popups are moved back by their full height or width, so that
            // their far edge touches the anchor.
            if (item.placement == 1)
            {
                a.y = anchor.y - offset.y;
            }
            else if (item.placement == 0)
            {
                a.x = anchor.x - offset.x;
            }

            // The upward style is the default, so placement 1 and any unknown placement both get
            // it.
            int animation = R.style.TqmUpwardPopupAnimation;
            if (item.placement == 2)
            {
                animation = R.style.TqmRightwardPopupAnimation;
            }
            else if (item.placement == 0)
            {
                animation = R.style.TqmLeftwardPopupAnimation;
            }
            else if (item.placement == 1)
            {
            }
            else if (item.placement == 3)
            {
                animation = R.style.TqmDownwardPopupAnimation;
            }
            // Example: anchor (300,500), size 200x120, placement 1 and margin 0 give a.y = 380 and
            // then a.x = 300 - 100 = 200, before yOffset is subtracted.
            if (item.margin == 0)
            {
                a.x -= offset.x / 2;
            }
            else if (item.margin == 1)
            {
                a.y -= offset.y / 2;
            }
            a.y -= yOffset;
            showPopup(item, container, a, animation);
        } catch (Exception e) {

            e.getMessage();
            e.getMessage();

        }
    }



    /**
     * Dismisses each popup that is still showing and removes every entry, the root's included, so
     * createItemView has to run again before anything can be shown.
     */
    public void dismissAll()
    {
        for (Iterator<Map.Entry<Integer, ItemViews>> iterator = itemViews.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry<Integer, ItemViews> entry = iterator.next();
            int id = entry.getKey();


            ItemViews views = entry.getValue();
            PopupWindow popup= views.popup;
            if (popup != null && popup.isShowing())
                popup.dismiss();
            iterator.remove();
        }
    }

    //hides the popup of the item together with those of its children
    public final void hideItem(PopupItem item)
    {
        //Only items that are tracked in itemViews and have a popup need to be hidden
        if (itemViews.containsKey(item.id))
        {
            // Listeners are notified first, even when the item has no popup to hide.
            ItemViews views = itemViews.get(item.id);
            ListenerIterator iterator = new ListenerIterator(listeners);
            while (iterator.hasNext())
            {
                ((PopupListener) iterator.next()).onBeforeShow(item, views);
            }
            PopupWindow popup = itemViews.get(item.id).popup;
            if (popup != null)
            {
                // Children are hidden depth-first and their entries dropped. The item's own entry
                // stays, so the item can be clicked and shown again.
                if (item.hasChildren())
                {
                    for (PopupItem child : item.getChildren())
                    {
                        hideItem(child);
                        itemViews.remove(child.id);
                    }
                }
                if (popup.isShowing())
                    popup.dismiss();
                // Clearing popup is what makes isItemShown report false for this item.
                itemViews.get(item.id).popup = null;
            }
        }
    }

    /**
     * An entry alone is not enough: only a popup stored by showPopup counts as shown.
     */
    public boolean isItemShown(PopupItem item)
    {
        ItemViews views = itemViews.get(item.id);
        return views != null && views.popup != null;
    }

    /**
     * Derives pixel sizes from density, truncating each product. Example: density 1.5 gives 75 px
     * items, a gap of 10 (10.5 truncated), a largeGap of 21 and a smallGap of 7. padding and
     * yOffset are not touched.
     */
    public final void loadDimensions()
    {
        //The width of the menu item
        itemWidth = (int) (DisplayUtils.getDensity(context) * 50.0F);
        //The height of the menu item
        itemHeight = (int) (DisplayUtils.getDensity(context) * 50.0F);
        //The small gap present between each item in the menu
        gap = (int) (DisplayUtils.getDensity(context) * 7.0F);

        //Initializing Transparent Color
        transparentDrawable = new ColorDrawable(0);

        largeGap = (int) (DisplayUtils.getDensity(context) * 14.0F);
        smallGap = (int) (DisplayUtils.getDensity(context) * 5.0F);
    }



    /**
     * Picks the screen point on the anchor view's bounds that the popup opens from: the center for
     * placement 0, top-center for 1, the middle of the right edge for 2, bottom-center for 3, and
     * the bottom-left corner for any other value.
     */
    public static Point computeAnchor(PopupItem item, View anchor)
    {
        //Rectangle containing the pixel offset of the view from the screen
        Point p = new Point();
        Rect b = ViewUtils.getBoundsOnScreen(anchor);
        p.x =  b.left;
        p.y = b.bottom;

        switch(item.placement)
        {
            case 0:
                p.x = b.width() / 2 + b.left;
                p.y = b.top + b.height() / 2;
                break;
            case 1:
                p.x = b.left + b.width() / 2;
                p.y = b.top;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and later, where getRootWindowInsets is available, the point is
                    // raised by half the bottom system inset. Example: bounds (100,400)-(200,460)
                    // and an inset of 96 give (150,352).
                    int softkey = anchor.getRootWindowInsets().getSystemWindowInsetBottom()/2;
                    p.y -=  softkey;
                }
                break;
            case 2:
                p.x = b.right;
                p.y = b.top + b.height() / 2;
                break;
            case 3:
                p.x = b.left + b.width() / 2;
                p.y = b.bottom;
                break;
        }
        return p;

    }


}
