package tv.twitch.android.feature.discovery.feed.tab;

import android.content.ContextWrapper;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.feature.discovery.feed.FeedThemeHelper;
import tv.twitch.android.shared.ui.elements.util.DebugToolbarMenu;
import tv.twitch.android.shared.ui.elements.viewerlanding.FollowingDrawerIngress;

/**
 * Each method is a plain field assignment. Calling one again overwrites the earlier value, and
 * nothing is checked for null.
 */
public final class DiscoveryFeedHomeFragment_MembersInjector implements MembersInjector<DiscoveryFeedHomeFragment> {
    public static void injectHasCollapsibleActionBar(DiscoveryFeedHomeFragment discoveryFeedHomeFragment, HasCollapsibleActionBar hasCollapsibleActionBar) {
        discoveryFeedHomeFragment.hasCollapsibleActionBar = hasCollapsibleActionBar;
    }

    public static void injectFeedThemeHelper(DiscoveryFeedHomeFragment discoveryFeedHomeFragment, FeedThemeHelper feedThemeHelper) {
        discoveryFeedHomeFragment.feedThemeHelper = feedThemeHelper;
    }

    @Named
    public static void injectContextWrapper(DiscoveryFeedHomeFragment discoveryFeedHomeFragment, ContextWrapper contextWrapper) {
        discoveryFeedHomeFragment.contextWrapper = contextWrapper;
    }

    public static void injectPresenter(DiscoveryFeedHomeFragment discoveryFeedHomeFragment, DiscoveryFeedHomePresenter discoveryFeedHomePresenter) {
        discoveryFeedHomeFragment.presenter = discoveryFeedHomePresenter;
    }

    /**
     * The field holds the Provider itself, not a FollowingDrawerIngress. The ingress is only
     * obtained when the fragment calls get().
     */
    public static void injectFollowingDrawerIngress(DiscoveryFeedHomeFragment discoveryFeedHomeFragment, Provider<FollowingDrawerIngress> provider) {
        discoveryFeedHomeFragment.followingDrawerIngress = provider;
    }

    public static void injectDebugToolbarMenu(DiscoveryFeedHomeFragment discoveryFeedHomeFragment, DebugToolbarMenu debugToolbarMenu) {
        discoveryFeedHomeFragment.debugToolbarMenu = debugToolbarMenu;
    }
}
