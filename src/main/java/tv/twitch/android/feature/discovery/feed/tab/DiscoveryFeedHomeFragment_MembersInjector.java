/*
 * Fills six fields of a DiscoveryFeedHomeFragment. injectMembers walks the providers in a fixed
 * order: collapsible action bar, theme helper, context wrapper, presenter, following drawer
 * ingress, then debug toolbar menu. Each result goes to a static setter that writes the field
 * directly. Five fields receive a value fetched during injection. The following drawer ingress
 * field receives the provider itself, so its value is fetched only when the fragment later asks
 * for it, and possibly more than once.
 */
package tv.twitch.android.feature.discovery.feed.tab;

import android.content.ContextWrapper;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.feature.discovery.feed.FeedThemeHelper;
import tv.twitch.android.shared.ui.elements.util.DebugToolbarMenu;
import tv.twitch.android.shared.ui.elements.viewerlanding.FollowingDrawerIngress;

public final class DiscoveryFeedHomeFragment_MembersInjector implements MembersInjector<DiscoveryFeedHomeFragment> {
    private final Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider;
    private final Provider<FeedThemeHelper> feedThemeHelperProvider;
    private final Provider<ContextWrapper> contextWrapperProvider;
    private final Provider<DiscoveryFeedHomePresenter> presenterProvider;
    private final Provider<FollowingDrawerIngress> followingDrawerIngressProvider;
    private final Provider<DebugToolbarMenu> debugToolbarMenuProvider;

    /**
     * Stores the six providers as given; none is called until injectMembers.
     */
    public DiscoveryFeedHomeFragment_MembersInjector(Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider, Provider<FeedThemeHelper> feedThemeHelperProvider, Provider<ContextWrapper> contextWrapperProvider, Provider<DiscoveryFeedHomePresenter> presenterProvider, Provider<FollowingDrawerIngress> followingDrawerIngressProvider, Provider<DebugToolbarMenu> debugToolbarMenuProvider) {
        this.hasCollapsibleActionBarProvider = hasCollapsibleActionBarProvider;
        this.feedThemeHelperProvider = feedThemeHelperProvider;
        this.contextWrapperProvider = contextWrapperProvider;
        this.presenterProvider = presenterProvider;
        this.followingDrawerIngressProvider = followingDrawerIngressProvider;
        this.debugToolbarMenuProvider = debugToolbarMenuProvider;
    }

    @Override
    public void injectMembers(DiscoveryFeedHomeFragment instance) {
        // Each get() runs during injection, so a failure in a later provider leaves the earlier
        // fields set and the rest unset.
        injectHasCollapsibleActionBar(instance, hasCollapsibleActionBarProvider.get());
        injectFeedThemeHelper(instance, feedThemeHelperProvider.get());
        injectContextWrapper(instance, contextWrapperProvider.get());
        injectPresenter(instance, presenterProvider.get());
        // Passes the provider without calling get(), so no FollowingDrawerIngress is built during
        // injection; the fragment decides when, and whether, to obtain one, and each of its get()
        // calls goes back to the graph.
        injectFollowingDrawerIngress(instance, followingDrawerIngressProvider);
        injectDebugToolbarMenu(instance, debugToolbarMenuProvider.get());
    }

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
     * Unlike the other setters this one takes a Provider, so the fragment's field must be typed
     * Provider<FollowingDrawerIngress> to accept it.
     */
    public static void injectFollowingDrawerIngress(DiscoveryFeedHomeFragment discoveryFeedHomeFragment, Provider<FollowingDrawerIngress> provider) {
        discoveryFeedHomeFragment.followingDrawerIngress = provider;
    }

    public static void injectDebugToolbarMenu(DiscoveryFeedHomeFragment discoveryFeedHomeFragment, DebugToolbarMenu debugToolbarMenu) {
        discoveryFeedHomeFragment.debugToolbarMenu = debugToolbarMenu;
    }
}
