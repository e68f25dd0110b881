/*
 * Builds pager pages from an ordered tag map of key to fragment class name. getItem instantiates
 * the class at a position, records the page weakly under its key and notifies every
 * PageCreatedListener. destroyItem drops that record again. Because getItemPosition returns
 * POSITION_NONE (-2), every notifyDataSetChanged recreates all pages. setPageTags replaces the map
 * and triggers that refresh.
 */
package app.ui.pager;

import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pridatia.hdphoto.filterphoto.App;

import java.lang.ref.WeakReference;

import util.ArrayMap;
import util.ListenerList.ListenerIterator;
import util.ListenerList;

public class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Application context from App, used to instantiate page fragments.
     */
    public Context context = App.appContext;
    public ArrayMap<String, String> tags;
    public ListenerList<PagerAdapter.PageCreatedListener> listeners;
    public ArrayMap<String, WeakReference<PageFragment>> pageRefs;

    public PagerAdapter(FragmentManager fm) {
        super(fm);
        tags = new ArrayMap<>();
        listeners = new ListenerList<>();
        pageRefs = new ArrayMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        // Fragment.instantiate uses the class name stored as the tag value and no arguments; the
        // result must implement PageFragment or the cast fails.
        Fragment frag = Fragment.instantiate(context, tags.valueAt(position), null);
        PageFragment page = (PageFragment) frag;
        // A weak reference lets the page be collected without the adapter holding it, after which
        // getPage yields null.
        pageRefs.put(tags.keys.get(position), new WeakReference<>(page));
        ListenerIterator iterator = new ListenerIterator(listeners);
        while (iterator.hasNext()) {
            ((PageCreatedListener) iterator.next()).onPageCreated(page);
        }
        return frag;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The page's entry is found by the page itself: its key may no longer stand at position.
        for (int i = pageRefs.size() - 1; i >= 0; i--) {
            if (pageRefs.valueAt(i).get() == object) {
                pageRefs.removeKey(pageRefs.keyAt(i));
            }
        }
    }



    @Override
    public int getCount() {
        // The page count is the number of tags, which is zero after setPageTags(null).
        return tags.size();
    }

    /**
     * 数据变化时总是重新创建页面
     */
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the fragment class name, not the key.
        return tags.valueAt(position);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no pager state is saved for later restoration.
        return null;
    }


    /**
     * Null resets to a fresh empty map. Otherwise the existing map is refilled by each PageInfo
     * key, so a duplicate key keeps the last value. notifyDataSetChanged() runs in both cases.
     */
    public void setPageTags(ArrayMap<String, PageInfo> tags) {
        if (tags == null) {
            this.tags = new ArrayMap<>();
        } else {
            this.tags.clear();
            for (PageInfo pageInfo : tags.values()) {
                this.tags.put(pageInfo.key, pageInfo.value);
            }
        }
        notifyDataSetChanged();
    }

    public static class PageInfo {
        public String key;
        public String value;

        public PageInfo(String key, String str, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public interface PageCreatedListener {
        void onPageCreated(PageFragment page);
    }

}
