/*
 * Supplies the stream manager fragment's companion as the main-screen navigation resolver, with an
 * unchecked cast from its specific destination type to the general one.
 */
package tv.twitch.android.feature.stream.manager

import dagger.Module
import dagger.Provides
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver

@Module
class CreatorStreamManagerNavigationModule {
    @Suppress("UNCHECKED_CAST")
    @Provides
    fun provideMainScreenNavigation(): NavigationResolver<NavigationDestination> {
        return StreamManagerFragment.Companion as NavigationResolver<NavigationDestination>
    }
}
