/*
 * Backs the following tab. On creation it enables its options menu and registers its list and
 * header presenters for lifecycle events. When the view is built, it shows the header, picks
 * empty-list texts by login state and hands a list-or-grid content view to the list presenter. On
 * resume it removes or sets the page title according to two experiments. It forwards scroll-to-top
 * to the list presenter and every options-menu callback to the viewer-mode menu helper.
 */
package tv.twitch.android.feature.followed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.core.fragments.ScrollableTab;
import tv.twitch.android.core.fragments.TwitchDaggerFragment;
import tv.twitch.android.core.strings.R;
import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.feature.followed.header.FollowingHeaderPresenter;
import tv.twitch.android.provider.experiments.helpers.HomeTabPageTitleExperiment;
import tv.twitch.android.routing.Destinations;
import tv.twitch.android.routing.routers.DestinationProvider;
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper;
import tv.twitch.android.shared.headliner.ads.HeadlinerAdsExperiment;
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate;
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig;
import tv.twitch.android.shared.ui.elements.list.NoContentConfig;

public class FollowingFragment extends TwitchDaggerFragment implements ScrollableTab, DestinationProvider {
    /**
     * Filled by FollowingFragment_MembersInjector, which writes these package-visible fields
     * directly, so they can't be made private without breaking it.
     */
    @Inject FollowedListPresenter mPresenter;
    @Inject ViewerModeMenuHelper mViewerModeMenuHelper;
    @Inject FollowingHeaderPresenter mFollowingHeaderPresenter;
    @Inject HeadlinerAdsExperiment mHeadlinerAdsExperiment;
    @Inject HomeTabPageTitleExperiment mHomeTabPageTitleExperiment;
    @Inject HasCollapsibleActionBar mHasCollapsibleActionBar;
    @Inject TwitchAccountManager mTwitchAccountManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the fragment never receives onCreateOptionsMenu, and the viewer-mode menu
        // helper would add no items.
        setHasOptionsMenu(true);

        // Registering here ties both presenters to this fragment's lifecycle for as long as it
        // exists, not just while a view is attached.
        registerForLifecycleEvents(mPresenter);
        registerForLifecycleEvents(mFollowingHeaderPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFollowingHeaderPresenter.show();
        String noContentTitle;
        String noContentActionText;
        // Logged-in users get the empty-following title with a find-streamers action; anyone else
        // gets a login prompt title and a login prompt button text.
        if (mTwitchAccountManager.isLoggedIn()) {
            noContentTitle = getString(R.string.following_empty_title);
            noContentActionText = getString(R.string.find_streamers);
        } else {
            noContentTitle = getString(R.string.channels_empty_login_prompt_title);
            noContentActionText = getString(R.string.channels_empty_login_prompt_action_button);
        }
        // Apart from the muted follow drawable, only the title and action text chosen above are
        // filled in here.
        NoContentConfig noContentConfig = new NoContentConfig(tv.twitch.android.core.resources.R.drawable.spot_follow_muted,
                null, noContentTitle, 0, null, 0,
                noContentActionText, 0, null, null, 17);
        ContentListViewDelegate delegate = ContentListViewDelegate.createCustom(inflater, container,
                ListViewDelegateConfig.cardsInListOrGrid(inflater.getContext()), noContentConfig,
                null);
        // The delegate is fully configured before attachViewDelegate, so the presenter receives it
        // with its final grid id.
        delegate.setGridViewId(tv.twitch.android.core.resources.R.id.live_channels_gridview);
        mPresenter.attachViewDelegate(delegate);
        // The returned view is the delegate's own root view, so the presenter and the fragment
        // work on the same view hierarchy.
        return delegate.getContentView();
    }

    @Override
    public void scrollToTop() {
        mPresenter.scrollToTop();
    }

    @Override
    public Destinations getDestination() {
        return Destinations.Following;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: removing titles wins, and the headliner-ads branch runs only when titles
        // are kept. For example, with both experiments on, the collapsible title is disabled and
        // the page title removed, and setPageTitle is never called.
        if (mHomeTabPageTitleExperiment.shouldRemoveHomeFragmentTitles()) {
            mHasCollapsibleActionBar.disableCollapsibleActionBarTitle();
            removePageTitle();
        } else if (mHeadlinerAdsExperiment.isExperimentOnForTopOfFollowing()) {
            // Uses the same title as the default branch but passes false as the extra setPageTitle
            // argument.
            setPageTitle(R.string.nav_title_following, false);
        } else {
            setPageTitle(R.string.nav_title_following);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The helper inflates its items after the superclass has run, so its entries are added on
        // top of whatever the superclass put in the menu.
        mViewerModeMenuHelper.inflate(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        mViewerModeMenuHelper.onPrepareMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selection is left entirely to the helper and its boolean is returned as is;
        // super.onOptionsItemSelected is never called.
        return mViewerModeMenuHelper.onOptionsItemSelected(item);
    }
}
