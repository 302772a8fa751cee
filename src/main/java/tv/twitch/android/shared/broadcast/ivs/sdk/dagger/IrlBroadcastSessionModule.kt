package tv.twitch.android.shared.broadcast.ivs.sdk.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewCreationStatus

/**
 * The data provider and data updater both return the repository argument itself, so updates pushed
 * through the updater reach provider observers only when both come from one repository instance.
 */
@Module
class IrlBroadcastSessionModule {
    /**
     * Provides the repository with the state of the preview creation
     */
    @Provides
    @FragmentScope
    fun providePreviewCreationStatusRepository(): StateObserverRepository<PreviewCreationStatus> = StateObserverRepository()

    /**
     * Provides the data provider for the preview creation status
     */
    @Provides
    fun providePreviewCreationStatusProvider(
        repository: StateObserverRepository<PreviewCreationStatus>
    ): DataProvider<PreviewCreationStatus> = repository

    /**
     * Provides the data updater for the preview creation status
     */
    @Provides
    fun providePreviewCreationStatusUpdater(
        repository: StateObserverRepository<PreviewCreationStatus>
    ): DataUpdater<PreviewCreationStatus> = repository
}
