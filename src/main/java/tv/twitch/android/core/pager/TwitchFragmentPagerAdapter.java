/*
 * FragmentPagerAdapter whose fragments, titles, page count and custom tab views all come from a
 * PageFragmentProvider. setPrimaryItem records the fragment currently shown. Scroll-to-top,
 * back-press and player-visibility calls go only to that fragment, and only when it implements the
 * matching interface. Lifecycle, configuration and page-selection events pass straight through to
 * the provider.
 */
package tv.twitch.android.core.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import tv.twitch.android.app.core.BackPressListener;
import tv.twitch.android.core.fragments.ScrollableTab;
import tv.twitch.android.core.fragments.TwitchFragment;

public class TwitchFragmentPagerAdapter extends FragmentPagerAdapter {

    private Fragment mCurrentFragment;

    private final PageFragmentProvider mPageFragmentProvider;

    public TwitchFragmentPagerAdapter(FragmentManager fragmentManager, PageFragmentProvider pageFragmentProvider) {
        super(fragmentManager);
        mPageFragmentProvider = pageFragmentProvider;
    }

    @Override
    public Fragment getItem(int position) {
        return mPageFragmentProvider.createFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPageFragmentProvider.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return mPageFragmentProvider.getTotalPagesCount();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Until the pager first calls this, mCurrentFragment is null, so the instanceof checks
        // below fail and the routed calls do nothing.
        mCurrentFragment = (Fragment) object;
    }

    public void onJumpToTopRequested() {
        if (mCurrentFragment instanceof ScrollableTab) {
            ((ScrollableTab) mCurrentFragment).scrollToTop();
        }
    }

    public boolean onBackPressed() {
        if(mCurrentFragment instanceof BackPressListener) {
            // Returns the page's own answer. Otherwise the result is false, meaning the back press
            // was not consumed.
            return ((BackPressListener)mCurrentFragment).onBackPressed();
        }

        return false;
    }

    public void onPlayerVisibilityChanged(TwitchFragment.VisibilityTransition visibilityTransition) {
        if (mCurrentFragment instanceof TwitchFragment) {
            ((TwitchFragment) mCurrentFragment).onPlayerVisibilityTransition(visibilityTransition);
        }
    }

    public View getCustomTabView(int index) {
        return mPageFragmentProvider.getCustomTabView(index);
    }

    public void onViewAttached() {
        mPageFragmentProvider.onViewAttached();
    }

    public void onActive() {
        mPageFragmentProvider.onActive();
    }

    public void onInactive() {
        mPageFragmentProvider.onInactive();
    }

    public void onViewDetached() {
        mPageFragmentProvider.onViewDetached();
    }

    public void onPageSelected(int previousPosition, int newPosition) {
        mPageFragmentProvider.onPageSelected(previousPosition,newPosition);
    }

    public void onConfigurationChanged() {
        mPageFragmentProvider.onConfigurationChanged();
    }
}
