package app.ui.pager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.ui.CustomViewPager;

import java.util.List;

import app.collection.ArrayMap;
import app.collection.ListenerIterator;
import app.collection.ListenerList;

public class PagerFragment extends Fragment implements ViewPager.OnPageChangeListener{
    public CustomViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public ListenerList<PageSelectedListener> listeners;
    public interface PageSelectedListener {
        void onPageSelected(int pageIndex);
    }

    @Override
    public void onPageSelected(int pageIndex) {
        ListenerIterator iterator = new ListenerIterator(listeners);
        while (iterator.hasNext()) {
            ((PageSelectedListener) iterator.next()).onPageSelected(pageIndex);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listeners = new ListenerList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_pager, container, false);
        // The adapter must exist before initPager(), which calls setPageTags on it.
        pagerAdapter =new PagerAdapter(getChildFragmentManager());
        viewPager= (CustomViewPager) rootView.findViewById(R.id.pager);
        initPager();
        return rootView;
    }

    /**
     * Clears the tags and adapter first, so a rebuild starts from an empty pager. Subclasses fill
     * the tags in addPageTags, and onPagerReady runs last, after the adapter is attached.
     */
    public void initPager() {
        pagerAdapter.setPageTags(null);
        viewPager.setAdapter(null);

        // Cleared so listeners from an earlier build are not kept alongside the one added below.
        viewPager.clearOnPageChangeListeners();
        ArrayMap<String, PagerAdapter.PageInfo> pageTags = new ArrayMap<>();
        addPageTags(pageTags);
        pagerAdapter.setPageTags(pageTags);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        onPagerReady();
    }


    /**
     * Hook for subclasses. The default adds nothing, leaving the pager empty.
     */
    public void addPageTags(ArrayMap<String, PagerAdapter.PageInfo> pageTags) {
    }

    public void onPagerReady() {
    }

    /**
     * Null when no page was created for the tag or its page was collected.
     */
    public PageFragment getPage(String tag) {
        PagerAdapter pagerAdapter = this.pagerAdapter;
        return pagerAdapter.pageRefs.get(tag) != null ? (PageFragment) pagerAdapter.pageRefs.get(tag).get() : null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public PagerFragment() {
        new Handler(Looper.myLooper());
    }

}
