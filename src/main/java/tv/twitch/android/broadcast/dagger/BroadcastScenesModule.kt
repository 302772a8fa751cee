package tv.twitch.android.broadcast.dagger

import android.view.Surface
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.broadcast.gamebroadcast.scene.GameBroadcastSceneManager
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.broadcast.scene.SceneManager

@Module
class BroadcastScenesModule {
    /**
     * Overlay and background surfaces each get one fragment-scoped repository, and their provider
     * and updater casts must receive that same instance so a surface written by one side reaches
     * the other.
     */
    @Provides
    @Named
    @FragmentScope
    fun provideSceneOverlaySurfaceRepository() = StateObserverRepository<Surface>()

    @Provides
    @Named
    fun provideSceneOverlaySurfaceProvider(@Named repository: StateObserverRepository<Surface>) =
        repository as DataProvider<Surface>

    @Provides
    @Named
    fun provideSceneOverlaySurfaceUpdater(@Named repository: StateObserverRepository<Surface>) =
        repository as DataUpdater<Surface>

    @Provides
    @FragmentScope
    @Named
    fun provideSceneBackgroundSurfaceRepository() = StateObserverRepository<Surface>()

    @Provides
    @Named
    @FragmentScope
    fun provideSceneBackgroundSurfaceProvider(@Named repository: StateObserverRepository<Surface>) =
        repository as DataProvider<Surface>

    @Provides
    @Named
    @FragmentScope
    fun provideSceneBackgroundSurfaceUpdater(@Named repository: StateObserverRepository<Surface>) =
        repository as DataUpdater<Surface>

    /**
     * Fragment scope gives every consumer in the fragment the same scene manager.
     */
    @Provides
    @FragmentScope
    fun provideSceneManager(broadcastSceneManager: GameBroadcastSceneManager) = broadcastSceneManager as SceneManager
}
