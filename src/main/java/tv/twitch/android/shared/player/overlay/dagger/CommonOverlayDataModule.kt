/*
 * Creates three fragment-scoped shared objects: a dispatcher for player overlay events, a
 * repository for extended player metadata state and a dispatcher for theatre overlay requests.
 * Each object is then bound twice, once as a read-side DataProvider and once as a write-side
 * DataUpdater. The scoped instance is cached per fragment component, so a consumer that pushes
 * through an updater and one that observes the matching provider share one object. The scoped
 * providers must stay scoped for that sharing to hold.
 */
package tv.twitch.android.shared.player.overlay.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.theatre.data.pub.model.ExtendedPlayerMetadataState
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreOverlayRequest

@Module
class CommonOverlayDataModule {

    /**
     * FragmentScope caches this dispatcher for the life of the fragment component; unscoped, every
     * injection point would get its own dispatcher and events would not cross between consumers.
     */
    @Provides
    @FragmentScope
    fun providePlayerOverlayEventDispatcher(): SharedEventDispatcher<RxPlayerOverlayEvent> =
        SharedEventDispatcher()

    @Provides
    @FragmentScope
    fun provideExtendedPlayerMetadataEventRepository(): StateObserverRepository<ExtendedPlayerMetadataState> =
        StateObserverRepository()

    @Provides
    @FragmentScope
    fun provideTheatreOverlayRequestDispatcher(): SharedEventDispatcher<TheatreOverlayRequest> =
        SharedEventDispatcher()

    /**
     * This binding is unscoped but only upcasts the scoped repository, so it creates no instance
     * of its own and returns the same object as the updater below.
     */
    @Provides
    fun provideExtendedPlayerMetadataEventProvider(
        repository: StateObserverRepository<ExtendedPlayerMetadataState>
    ): DataProvider<ExtendedPlayerMetadataState> = repository

    @Provides
    fun provideExtendedPlayerMetadataEventUpdater(
        repository: StateObserverRepository<ExtendedPlayerMetadataState>
    ): DataUpdater<ExtendedPlayerMetadataState> = repository

    @Provides
    fun providePlayerOverlayEventProvider(
        dispatcher: SharedEventDispatcher<RxPlayerOverlayEvent>
    ): DataProvider<RxPlayerOverlayEvent> = dispatcher

    @Provides
    fun providePlayerOverlayEventUpdater(
        dispatcher: SharedEventDispatcher<RxPlayerOverlayEvent>
    ): DataUpdater<RxPlayerOverlayEvent> = dispatcher

    @Provides
    fun provideTheatreOverlayRequestProvider(
        dispatcher: SharedEventDispatcher<TheatreOverlayRequest>
    ): DataProvider<TheatreOverlayRequest> = dispatcher

    @Provides
    fun provideTheatreOverlayRequestUpdater(
        dispatcher: SharedEventDispatcher<TheatreOverlayRequest>
    ): DataUpdater<TheatreOverlayRequest> = dispatcher
}
