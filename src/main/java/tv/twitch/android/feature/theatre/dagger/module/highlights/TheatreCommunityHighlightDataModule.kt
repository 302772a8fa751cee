/*
 * Backs theatre community highlight state and events with StateObserverRepository instances and
 * exposes each repository through two interfaces. Writers inject the DataUpdater and readers
 * inject the DataProvider. Both are satisfied by returning the repository of the matching type
 * unchanged. It fills the same four bindings as the empty module, so one of the two modules is
 * installed per component.
 */
package tv.twitch.android.feature.theatre.dagger.module.highlights

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommunityHighlightEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommunityHighlightState

@Module
class TheatreCommunityHighlightDataModule {
    /**
     * The repository is bound under its concrete type. The provider and updater methods below
     * receive it as a parameter. With no scope annotation here, Dagger runs this method on each
     * request for that type.
     */
    @Provides
    fun provideTheatreCommunityHighlightStateRepository() = StateObserverRepository<TheatreCommunityHighlightState>()

    @Provides
    fun provideTheatreCommunityHighlightEventRepository() = StateObserverRepository<TheatreCommunityHighlightEvent>()

    /**
     * This returns the injected repository upcast to its read side. The updater method below does
     * the same for the write side.
     */
    @Provides
    fun provideTheatreCommunityHighlightEventProvider(repository: StateObserverRepository<TheatreCommunityHighlightEvent>): DataProvider<TheatreCommunityHighlightEvent> =
        repository

    @Provides
    fun provideTheatreCommunityHighlightEventUpdater(repository: StateObserverRepository<TheatreCommunityHighlightEvent>): DataUpdater<TheatreCommunityHighlightEvent> =
        repository

    @Provides
    fun provideTheatreCommunityHighlightStateProvider(repository: StateObserverRepository<TheatreCommunityHighlightState>): DataProvider<TheatreCommunityHighlightState> =
        repository

    @Provides
    fun provideTheatreCommunityHighlightStateUpdater(repository: StateObserverRepository<TheatreCommunityHighlightState>): DataUpdater<TheatreCommunityHighlightState> =
        repository
}
