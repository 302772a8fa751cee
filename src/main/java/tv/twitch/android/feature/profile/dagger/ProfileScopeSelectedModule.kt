package tv.twitch.android.feature.profile.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.feature.profile.ProfileScopeSelectedEvent

/**
 * One channel of tab requests for a profile: the home tab asks for a tab (its "see all" rows) and
 * the profile's pager, a sibling screen, switches to it.
 */
@Module
class ProfileScopeSelectedModule {
    @Provides
    @Singleton
    fun provideProfileScopeSelectedDispatcher(): SharedEventDispatcher<ProfileScopeSelectedEvent> = SharedEventDispatcher()

    @Provides
    fun provideProfileScopeSelectedProvider(dispatcher: SharedEventDispatcher<ProfileScopeSelectedEvent>): DataProvider<ProfileScopeSelectedEvent> = dispatcher

    @Provides
    fun provideProfileScopeSelectedUpdater(dispatcher: SharedEventDispatcher<ProfileScopeSelectedEvent>): DataUpdater<ProfileScopeSelectedEvent> = dispatcher
}
