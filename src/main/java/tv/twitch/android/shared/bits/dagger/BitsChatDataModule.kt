/*
 * Builds the state holders for the bits chat overlay: one StateObserverRepository for
 * BitsChatOverlayVisibility and one for Int. Each repository is handed out both as a DataProvider
 * for readers and as a DataUpdater for writers.
 */
package tv.twitch.android.shared.bits.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.bits.BitsChatOverlayVisibility

@Module
class BitsChatDataModule {
    @Provides
    @FragmentScope
    fun provideRepository(): StateObserverRepository<BitsChatOverlayVisibility> =
        StateObserverRepository()

    @Provides
    fun provideNumOfBitsNeededDispatcher(): StateObserverRepository<Int> =
        StateObserverRepository()

    @Provides
    fun provideBitsChatOverlayVisibilityProvider(repository: StateObserverRepository<BitsChatOverlayVisibility>): DataProvider<BitsChatOverlayVisibility> =
        repository

    @Provides
    fun provideBitsChatOverlayVisibilityUpdater(repository: StateObserverRepository<BitsChatOverlayVisibility>): DataUpdater<BitsChatOverlayVisibility> =
        repository

    @Provides
    fun provideNumOfBitsNeededProvider(repository: StateObserverRepository<Int>): DataProvider<Int> =
        repository

    @Provides
    fun provideNumOfBitsNeededUpdater(repository: StateObserverRepository<Int>): DataUpdater<Int> =
        repository
}
