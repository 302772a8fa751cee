/*
 * Holds state for a guest star broadcast session: one selected camera repository and one preview
 * creation status repository, each handed out as both a DataUpdater and a DataProvider. It also
 * supplies two named scene surface updaters.
 */
package tv.twitch.android.feature.gueststar.dagger

import android.view.Surface
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewCreationStatus
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera

@Module
class GuestStarBroadcastSessionModule {
  /**
   * Writers and readers of the selected camera get the same repository object, so a value written
   * through the updater is what the provider observes.
   */
  @Provides
  fun provideSelectedCameraUpdater(repository: StateObserverRepository<SelectedCamera>): DataUpdater<SelectedCamera> = repository

  @Provides
  fun provideSelectedCameraProvider(repository: StateObserverRepository<SelectedCamera>): DataProvider<SelectedCamera> = repository

  /**
   * Created once with the module instance, so every injection through that instance shares it even
   * without a scope annotation.
   */
  private val selectedCameraRepository = StateObserverRepository<SelectedCamera>()

  @Provides
  fun provideSelectedCameraRepository(): StateObserverRepository<SelectedCamera> = selectedCameraRepository

  @Provides
  fun providePreviewCreationStatusUpdater(repository: StateObserverRepository<PreviewCreationStatus>): DataUpdater<PreviewCreationStatus> = repository

  @Provides
  fun providePreviewCreationStatusProvider(repository: StateObserverRepository<PreviewCreationStatus>): DataProvider<PreviewCreationStatus> = repository

  /**
   * Unscoped, so each injection of either named surface updater gets a new EmptyDataUpdater.
   */
  @Provides
  @Named("SceneBackgroundSurfaceUpdater")
  fun provideSceneBackgroundSurfaceUpdater(): DataUpdater<Surface> = EmptyDataUpdater()

  @Provides
  @Named("SceneOverlaySurfaceUpdater")
  fun provideSceneOverlaySurfaceUpdater(): DataUpdater<Surface> = EmptyDataUpdater()

  private val previewCreationStatusRepository = StateObserverRepository<PreviewCreationStatus>()

  @Provides
  fun providePreviewCreationStatusRepository(): StateObserverRepository<PreviewCreationStatus> = previewCreationStatusRepository
}
