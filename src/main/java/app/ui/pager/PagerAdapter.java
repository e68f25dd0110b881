package app.ui.pager;

import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pridatia.hdphoto.filterphoto.App;

import java.lang.ref.WeakReference;

import s0.r_2;
import s0.y_2;

import util.ArrayMap;
import util.ListenerList.ListenerIterator;
import util.ListenerList;

public class PagerAdapter extends y_2 {
    public Context context = App.appContext;
    public ArrayMap<String, String> tags;
    public ListenerList<PagerAdapter.PageCreatedListener> listeners;
    public ArrayMap<String, WeakReference<PageFragment>> pageRefs;

    public PagerAdapter(r_2 fm) {
        super(fm);
        tags = new ArrayMap<>();
        listeners = new ListenerList<>();
        pageRefs = new ArrayMap<>();
    }

    @Override
    public Fragment m(int position) {
        // Builds the page from the class name stored at that position. The result must implement
        // PageFragment, or the cast throws.
        Fragment frag = Fragment.O(context, tags.valueAt(position), null);
        PageFragment page = (PageFragment) frag;
        // Only a weak reference is kept, so a page can be collected and later lookups return null.
        pageRefs.put(tags.keys.get(position), new WeakReference<>(page));
        ListenerIterator iterator = new ListenerIterator(listeners);
        while (iterator.hasNext()) {
            ((PageCreatedListener) iterator.next()).onPageCreated(page);
        }
        return frag;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
        if (pageRefs != null && pageRefs.containsKey(position)) {
            pageRefs.removeKey(position);
        }
    }



    @Override
    public int c() {
        return tags.size();
    }

    /**
     * 数据变化时总是重新创建页面
     */
    @Override
    public int d(Object object) {
        return -2;
    }


    @Override
    public CharSequence e(int position) {
        return tags.valueAt(position);
    }

    @Override
    public Parcelable j() {
        return null;
    }


    /**
     * Null resets to a fresh empty map. Otherwise the existing map is refilled by each PageInfo
     * key, so a duplicate key keeps the last value. h() runs in both cases.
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
        h();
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
