package tv.twitch.android.feature.creator.content.fragment

import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver

class CreatorContentNavigationModule {
    /**
     * Returns the fragment's companion object, so every call yields the same resolver.
     */
    fun provideMainScreenNavigation(): NavigationResolver<NavigationDestination> = CreatorContentFragment.Companion
}
