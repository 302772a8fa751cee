/*
 * Connects a tab strip and view pager, reached through TabbedPagerViewDelegate, to a
 * TwitchFragmentPagerAdapter. create builds the adapter from a fragment manager and a page
 * provider. attachViewDelegate must run before any view-dependent call: until it does,
 * mViewDelegate is null, so index reads return 0 and index writes are dropped. Lifecycle callbacks
 * are forwarded to the adapter, and tab events come back from the delegate through a
 * PagerEventsListener that routes them to the adapter.
 */
package tv.twitch.android.core.pager;

import androidx.fragment.app.FragmentManager;

import tv.twitch.android.core.fragments.TwitchFragment;
import tv.twitch.android.core.mvp.presenter.BasePresenter;

public class TabbedPagerPresenter extends BasePresenter {

    private TabbedPagerViewDelegate mViewDelegate;
    private TwitchFragmentPagerAdapter mPagerAdapter;

    public static TabbedPagerPresenter create(FragmentManager fragmentManager,
                                              PageFragmentProvider pageFragmentProvider) {
        TwitchFragmentPagerAdapter pagerAdapter =
                new TwitchFragmentPagerAdapter(fragmentManager, pageFragmentProvider);
        return new TabbedPagerPresenter(pagerAdapter);
    }

    TabbedPagerPresenter(TwitchFragmentPagerAdapter pagerAdapter) {
        mPagerAdapter = pagerAdapter;
    }

    /**
     * The order matters here. The listener is registered first, with tabIndex as its last-known
     * position, so selecting that same tab later reports no change. Next the adapter is bound,
     * which rebuilds the tabs. Then the pager is moved to tabIndex.
     */
    public void attachViewDelegate(TabbedPagerViewDelegate viewDelegate, int tabIndex) {
        mViewDelegate = viewDelegate;

        mViewDelegate.setPagerEventsListener(new PagerEventsListener() {
            @Override
            public void onScrollToTopRequested() {
                // Fires when the user taps the tab that is already selected; the adapter then asks
                // the visible page to scroll to top.
                mPagerAdapter.onJumpToTopRequested();
            }

            @Override
            public void onTabSelected(int previousPosition, int newPosition) {
                mPagerAdapter.onPageSelected(previousPosition,newPosition);
            }
        }, tabIndex);

        mViewDelegate.setPageAdapter(mPagerAdapter);
        mViewDelegate.scrollToTab(tabIndex);
        mViewDelegate.showTabs();
        mPagerAdapter.onViewAttached();

    }

    @Override
    public void onActive() {
        super.onActive();
        mPagerAdapter.onActive();
    }

    @Override
    public void onInactive() {
        super.onInactive();
        mPagerAdapter.onInactive();
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        // Skipped when no delegate was ever attached, while the adapter is still told the view has
        // detached.
        if (mViewDelegate != null) {
            mViewDelegate.clearPagerEventsListener();
            mViewDelegate.hideTabs();
            mViewDelegate.clearTabs();
        }
        mPagerAdapter.onViewDetached();
    }

    @Override
    public void onConfigurationChanged() {
        super.onConfigurationChanged();
        mPagerAdapter.onConfigurationChanged();
    }

    public int getCurrentPageIndex() {
        // Falls back to page 0 when no view is attached.
        return mViewDelegate != null ? mViewDelegate.getCurrentPageIndex() : 0;
    }

    public void setCurrentPageIndex(int index) {
        if (mViewDelegate != null){
            mViewDelegate.setCurrentPageIndex(index);
        }
    }

    public boolean onBackPressed() {
        return mPagerAdapter.onBackPressed();
    }

    public void dispatchPlayerVisibilityChanged(TwitchFragment.VisibilityTransition visibilityTransition) {
        mPagerAdapter.onPlayerVisibilityChanged(visibilityTransition);
    }

    /**
     * Example: on page 2 the pager is moved back to page 0. On page 0, or with no delegate, the
     * page already shown is asked to scroll to top instead.
     */
    public void scrollToTopOrFirstTab() {
        if (mViewDelegate != null && mViewDelegate.getCurrentPageIndex() != 0) {
            mViewDelegate.scrollToTab(0);
        } else {
            mPagerAdapter.onJumpToTopRequested();
        }
    }

    public interface PagerEventsListener {

        void onScrollToTopRequested();
        void onTabSelected(int previousPosition, int newPosition);
    }
}
