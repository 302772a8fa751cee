/*
 * Registers, into the Dagger map keyed by destination class, the resolvers for landing-level
 * destinations: the landing activity itself, the creator options picker, the activity, profile and
 * home tabs, and a channel profile. Every resolver here is a companion object of the screen that
 * handles it, so no provider takes injected arguments. The cast to
 * NavigationResolver<NavigationDestination> is unchecked, so a key that doesn't match the subtype
 * its companion handles fails only when the resolver is used.
 */
package tv.twitch.android.feature.viewer.landing.dagger

import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import tv.twitch.android.feature.viewer.landing.ViewerLandingActivity
import tv.twitch.android.feature.viewer.landing.activity.ViewerActivityFragment
import tv.twitch.android.feature.viewer.landing.profile.ViewerProfileFragment
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragment
import tv.twitch.android.feature.discovery.feed.tab.DiscoveryFeedHomeFragment
import tv.twitch.android.feature.profile.viewerlanding.ChannelProfileFragment

@Module
class ViewerLandingNavModule {
    /**
     * The landing destination resolves to the activity's companion, not to a fragment's.
     */
    @Suppress("UNCHECKED_CAST")
    @Provides
    @IntoMap
    @ClassKey(NavigationDestination.ViewerLanding::class)
    fun provideViewerLandingNavigation(): NavigationResolver<NavigationDestination> =
        ViewerLandingActivity.Companion as NavigationResolver<NavigationDestination>

    /**
     * The creator options picker resolves to a dialog fragment's companion, not a full-screen fragment.
     */
    @Suppress("UNCHECKED_CAST")
    @Provides
    @IntoMap
    @ClassKey(NavigationDestination.CreatorOptionsPicker::class)
    fun provideViewerCreateNavigation(): NavigationResolver<NavigationDestination> =
        CreatorCreateOptionsPickerDialogFragment.Companion as NavigationResolver<NavigationDestination>

    @Suppress("UNCHECKED_CAST")
    @Provides
    @IntoMap
    @ClassKey(NavigationDestination.ViewerActivity::class)
    fun provideViewerActivityNavigation(): NavigationResolver<NavigationDestination> =
        ViewerActivityFragment.Companion as NavigationResolver<NavigationDestination>

    @Suppress("UNCHECKED_CAST")
    @Provides
    @IntoMap
    @ClassKey(NavigationDestination.ViewerProfile::class)
    fun provideViewerProfileNavigation(): NavigationResolver<NavigationDestination> =
        ViewerProfileFragment.Companion as NavigationResolver<NavigationDestination>

    /**
     * Home is served by a fragment from the discovery feed feature, not from this landing package.
     */
    @Suppress("UNCHECKED_CAST")
    @Provides
    @IntoMap
    @ClassKey(NavigationDestination.ViewerHome::class)
    fun provideViewerHomeNavigation(): NavigationResolver<NavigationDestination> =
        DiscoveryFeedHomeFragment.Companion as NavigationResolver<NavigationDestination>

    /**
     * A channel profile resolves to a fragment from the profile feature, kept apart from the
     * viewer's own profile tab above.
     */
    @Suppress("UNCHECKED_CAST")
    @Provides
    @IntoMap
    @ClassKey(NavigationDestination.ChannelProfile::class)
    fun provideChannelProfileNavigation(): NavigationResolver<NavigationDestination> =
        ChannelProfileFragment.Companion as NavigationResolver<NavigationDestination>
}
