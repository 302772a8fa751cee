/*
 * Adds the CreatorContent fragment's companion object to a Dagger multibound map as the navigation
 * resolver for the CreatorContent destination, keyed by that destination's class.
 */
package tv.twitch.android.feature.creator.content.fragment

import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver

@Module
class CreatorContentNavigationModule {
    /**
     * Generic types are erased at runtime, so the cast to the map's value type can't be checked,
     * hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    @Provides
    @IntoMap
    @ClassKey(NavigationDestination.CreatorContent::class)
    fun provideMainScreenNavigation(): NavigationResolver<NavigationDestination> =
        CreatorContentFragment.Companion as NavigationResolver<NavigationDestination>
}
