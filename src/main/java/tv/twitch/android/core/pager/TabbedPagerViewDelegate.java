/*
 * Wraps a TwitchViewPager inflated from the tabbed layout together with a TabLayout supplied by
 * the caller. setPageAdapter binds the tabs to the pager and installs any custom tab views.
 * setPagerEventsListener turns tab selections and reselections into presenter callbacks, keeping
 * the last selected position in mTabIndex. clearTabs, hideTabs and clearPagerEventsListener undo
 * that binding when the view detaches.
 */
package tv.twitch.android.core.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate;

public class TabbedPagerViewDelegate extends BaseViewDelegate {

    private TwitchViewPager mViewPager;
    private TabLayout mTabLayout;
    private int mTabIndex;

    public static TabbedPagerViewDelegate create(LayoutInflater inflater, ViewGroup viewGroup, TabLayout optionalTabLayout) {
        // Fails fast when no TabLayout is given, since nearly every method below dereferences it.
        if (optionalTabLayout == null) {
            throw new IllegalStateException("Trying to show tabs on an Activity that doesn't have a TabLayout");
        }
        View view = inflater.inflate(R.layout.tabbed_viewpager, viewGroup, false);

        return new TabbedPagerViewDelegate(inflater.getContext(), view, optionalTabLayout);
    }

    TabbedPagerViewDelegate(Context context, View view, TabLayout tabLayout) {
        super(context, view);
        mViewPager = (TwitchViewPager) view.findViewById(R.id.view_pager);
        mTabLayout = tabLayout;
    }

    public void setPageAdapter(TwitchFragmentPagerAdapter pagerAdapter) {
        // Removes old tabs and any previous pager link first, so the tab strip is rebuilt from
        // this adapter alone.
        clearTabs();
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // setupWithViewPager has already created one tab per page using the adapter's titles. A
        // null custom view leaves the default title tab at that index.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            View customTabView = pagerAdapter.getCustomTabView(i);
            if (customTabView != null && mTabLayout.getTabAt(i) != null) {
                mTabLayout.getTabAt(i).setCustomView(customTabView);
            }
        }
    }

    public void setPagerEventsListener(final TabbedPagerPresenter.PagerEventsListener pagerEventsListener, int tabIndex) {
        mTabIndex = tabIndex;
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a real change of position is reported, as (old, new). For example, moving
                // from tab 1 to tab 3 calls onTabSelected(1, 3). In either case mTabIndex ends up
                // at the new position.
                if (mTabIndex != tab.getPosition()){
                    pagerEventsListener.onTabSelected(mTabIndex,tab.getPosition());
                }
                mTabIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already selected tab is treated as a scroll-to-top request.
                pagerEventsListener.onScrollToTopRequested();
            }
        });
    }

    public void clearPagerEventsListener() {
        mTabLayout.clearOnTabSelectedListeners();
    }

    public void scrollToTab(int tabIndex) {
        // Ignores a missing adapter or an out-of-range index. In contrast, setCurrentPageIndex
        // passes its index to the pager unchecked.
        if (mViewPager.getAdapter() != null && tabIndex >= 0 && tabIndex < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(tabIndex);
        }
    }

    public int getCurrentPageIndex() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentPageIndex(int index) {
        mViewPager.setCurrentItem(index);
    }

    public void showTabs() {
        mTabLayout.setVisibility(View.VISIBLE);
    }

    public void hideTabs() {
        mTabLayout.setVisibility(View.GONE);
    }

    public void clearTabs() {
        mTabLayout.removeAllTabs();
        // Unlinks the tab layout from any pager, so it stops following page changes once detached.
        mTabLayout.setupWithViewPager(null);
    }
}
