/*
 * Hosts the main pager with a single page keyed "cameraUiTag", whose fragment class follows
 * currentIndex: 2 gives VideoFragment, and any other value gives CameraFragment.
 * PagerFragment.initPager calls addPageTags and then onPagerReady, and setCurrentIndex reruns it
 * so that the new class is instantiated. Each live page learns whether it is the current page both
 * when it is created and when a page is selected.
 */
package app.ui.pager;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.camera.CameraFragment;
import app.camera.VideoFragment;
import camera.CameraPage;
import util.ArrayMap;
import app.gallery.GalleryPage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainPagerFragment extends PagerFragment implements MainView, PagerAdapter.PageCreatedListener{
    public static String TAG = "MainUi";

    /**
     * 当前的index 默认page拍摄
     */
    public int currentIndex = 1;

    /**
     * Collects the pages still reachable through the adapter's weak references, skipping collected
     * ones, then marks just the one equal to getCurrentPage as selected.
     */
    public static void notifyPagesSelected(MainPagerFragment mainPagerFragment) {
        PagerAdapter pagerAdapter = mainPagerFragment.pagerAdapter;
        ArrayList<PageFragment> livePages = new ArrayList<>();
        for (WeakReference<PageFragment> ref : pagerAdapter.pageRefs.values()) {
            PageFragment page = ref.get();
            if (page != null) {
                livePages.add(page);
            }
        }
        for (PageFragment pageFragment : livePages){
            pageFragment.setSelected(pageFragment == mainPagerFragment.getCurrentPage());
        }
    }

    @Override
    public void addPageTags(ArrayMap<String, PagerAdapter.PageInfo> pageTags) {
        //tag 标识UI
        String cameraUiTag = CameraFragment.class.getName();
        //拍摄
        if (currentIndex == 1) {
            cameraUiTag = CameraFragment.class.getName();
        }
        else if (currentIndex == 2) {
            cameraUiTag = VideoFragment.class.getName();
        }

        // Only one entry is added, so the pager has a single page; index 1 and unknown indexes
        // keep CameraFragment.
        pageTags.put(
                "cameraUiTag", new PagerAdapter.PageInfo("cameraUiTag", "", cameraUiTag));
    }

    @Override
    public void onPagerReady() {
        int count = pagerAdapter.getCount();
        // Lets the pager keep every page alive offscreen instead of destroying pages while
        // swiping.
        viewPager.setOffscreenPageLimit(count);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MainPagerFragment.notifyPagesSelected(MainPagerFragment.this);
            }

            @Override
            public void onPageScrolled(int position, float
                    positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Null while the current page's fragment is not yet created or its weak reference
                // has been cleared.
                if (getCurrentPage() != null) {
                    getCurrentPage().onSelected();
                }
            }
        });
        // Registers for onPageCreated so that pages created later also receive their selected
        // flag.
        pagerAdapter.listeners.addListener(this);
    }

    @Override
    public PageFragment getCurrentPage() {
        PagerAdapter mPagerAdapter = pagerAdapter;
        int currentItem = viewPager.getCurrentItem();
        // Maps the ViewPager position to the tag key at that index, then to the weakly held page;
        // null if no page is stored.
        return getPage(mPagerAdapter.tags.keys.get(currentItem));
    }

    @Override
    public void setCurrentIndex(int index) {
        currentIndex = index;
        pagerAdapter.setPageTags(null);
        viewPager.setAdapter(null);
        viewPager.clearOnPageChangeListeners();
        // initPager rebuilds the tag list from the new currentIndex and reattaches the adapter and
        // listeners.
        initPager();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refreshPages() {
        final String cameraUiTag = "cameraUiTag";
        PagerAdapter pagerAdapter = this.pagerAdapter;
        // indexOf gives -1 when the tag is missing, and in that case the pager does not scroll.
        final int pageIndex = pagerAdapter.tags.keys.indexOf(cameraUiTag);
        if(pageIndex >= 0){
            viewPager.setCurrentItem(pageIndex, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getApplicationContext();
        setHasOptionsMenu(true);
    }

    @Override
    public void onPageCreated(PageFragment pageFragment) {
        pageFragment.setSelected(pageFragment == getCurrentPage());
    }

    @Override
    public GalleryPage getGalleryPage() {
        // getPage returns null when no live page is stored under this tag.
        return (GalleryPage) getPage("galleryUiTag"); 
    }

    @Override
    public int getPageIndex() {
        return currentIndex;
    }

    @Override
    public CameraPage getCameraPage() {
        // Null until the adapter has created the camera page fragment, and again after its
        // reference is cleared.
        return (CameraPage) getPage("cameraUiTag"); 
    }
}
