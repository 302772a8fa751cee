package tv.twitch.android.feature.viewer.landing.dagger

import tv.twitch.android.feature.viewer.landing.ViewerLandingNamed
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.navigator.BottomNavDestinationType

@Module
class ViewerActivityModule {
    companion object {}

    /**
     * One repository a count for the activity, starting with no count: its pollers write it, the
     * activity tab and its badge read it.
     */
    @ActivityScope
    @Provides
    @Named(ViewerLandingNamed.NOTIFICATIONS_UNSEEN_COUNT)
    fun provideNotificationsUnseenCountProvider(): StateObserverRepository<Int> = StateObserverRepository()

    @ActivityScope
    @Provides
    @Named(ViewerLandingNamed.WHISPERS_UNREAD_COUNT)
    fun provideWhispersUnreadCountProvider(): StateObserverRepository<Int> = StateObserverRepository()

    /**
     * One dispatcher for the activity: the screens that ask for the other bottom bar push to it,
     * the bottom bar's view model listens.
     */
    @ActivityScope
    @Provides
    fun provideBottomNavChangeRequestEvents(): SharedEventDispatcher<BottomNavDestinationType> = SharedEventDispatcher()
}
