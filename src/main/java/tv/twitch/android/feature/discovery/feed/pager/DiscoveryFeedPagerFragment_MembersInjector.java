/*
 * Sets five fields of a DiscoveryFeedPagerFragment from providers held by this injector: a
 * child-fragment injector, the pager presenter, a theme helper, an in-feed ad height provider and
 * a context wrapper. The constructor only stores the providers, and nothing is fetched until
 * injectMembers runs. That method calls get() on each provider once, in the order the fields are
 * declared, and hands each value to a static setter. The setters write the fields directly, so
 * each can also be called alone to set one field, and the fields must stay visible from this
 * package.
 */
package tv.twitch.android.feature.discovery.feed.pager;

import android.content.ContextWrapper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

import tv.twitch.android.feature.discovery.feed.FeedThemeHelper;
import tv.twitch.android.shared.in_feed_ads.InFeedAdHeightProvider;

public final class DiscoveryFeedPagerFragment_MembersInjector implements MembersInjector<DiscoveryFeedPagerFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;
    private final Provider<DiscoveryFeedPagerPresenter> presenterProvider;
    private final Provider<FeedThemeHelper> feedThemeHelperProvider;
    private final Provider<InFeedAdHeightProvider> inFeedAdHeightProviderProvider;
    private final Provider<ContextWrapper> contextWrapperProvider;

    /**
     * Holds each provider without calling it, so building this injector creates none of the
     * fragment's dependencies.
     */
    public DiscoveryFeedPagerFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider, Provider<DiscoveryFeedPagerPresenter> presenterProvider, Provider<FeedThemeHelper> feedThemeHelperProvider, Provider<InFeedAdHeightProvider> inFeedAdHeightProviderProvider, Provider<ContextWrapper> contextWrapperProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.presenterProvider = presenterProvider;
        this.feedThemeHelperProvider = feedThemeHelperProvider;
        this.inFeedAdHeightProviderProvider = inFeedAdHeightProviderProvider;
        this.contextWrapperProvider = contextWrapperProvider;
    }

    @Override
    public void injectMembers(DiscoveryFeedPagerFragment instance) {
        // If a provider's get() throws, the fields before it are already set and the ones after it
        // stay unset, because nothing is rolled back.
        injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectFeedThemeHelper(instance, feedThemeHelperProvider.get());
        injectInFeedAdHeightProvider(instance, inFeedAdHeightProviderProvider.get());
        injectContextWrapper(instance, contextWrapperProvider.get());
    }
    /**
     * The injector is typed for Object, so the one instance can serve children of any type.
     */
    public static void injectChildFragmentInjector(DiscoveryFeedPagerFragment discoveryFeedPagerFragment, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        discoveryFeedPagerFragment.childFragmentInjector = dispatchingAndroidInjector;
    }

    /**
     * Plain assignment: a second injection replaces the presenter stored by the first.
     */
    public static void injectPresenter(DiscoveryFeedPagerFragment discoveryFeedPagerFragment, DiscoveryFeedPagerPresenter discoveryFeedPagerPresenter) {
        discoveryFeedPagerFragment.presenter = discoveryFeedPagerPresenter;
    }

    public static void injectFeedThemeHelper(DiscoveryFeedPagerFragment discoveryFeedPagerFragment, FeedThemeHelper feedThemeHelper) {
        discoveryFeedPagerFragment.feedThemeHelper = feedThemeHelper;
    }

    public static void injectInFeedAdHeightProvider(DiscoveryFeedPagerFragment discoveryFeedPagerFragment, InFeedAdHeightProvider inFeedAdHeightProvider) {
        discoveryFeedPagerFragment.inFeedAdHeightProvider = inFeedAdHeightProvider;
    }

    @Named
    public static void injectContextWrapper(DiscoveryFeedPagerFragment discoveryFeedPagerFragment, ContextWrapper contextWrapper) {
        discoveryFeedPagerFragment.contextWrapper = contextWrapper;
    }
}
