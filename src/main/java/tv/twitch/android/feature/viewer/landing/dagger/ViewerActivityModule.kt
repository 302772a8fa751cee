package tv.twitch.android.feature.viewer.landing.dagger

import tv.twitch.android.feature.viewer.landing.ViewerLandingNamed
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.navigator.BottomNavDestinationType

@Module
class ViewerActivityModule {
    companion object {}

    /**
     * Each provider builds a new repository that starts with no count.
     */
    @Provides
    @Named(ViewerLandingNamed.NOTIFICATIONS_UNSEEN_COUNT)
    fun provideNotificationsUnseenCountProvider(): StateObserverRepository<Int> = StateObserverRepository()

    @Provides
    @Named(ViewerLandingNamed.WHISPERS_UNREAD_COUNT)
    fun provideWhispersUnreadCountProvider(): StateObserverRepository<Int> = StateObserverRepository()

    /**
     * Carries no scope annotation, so Dagger returns a new dispatcher on each injection.
     */
    @Provides
    fun provideBottomNavChangeRequestEvents(): SharedEventDispatcher<BottomNavDestinationType> = SharedEventDispatcher()
}
