/*
 * Creates two separate Surface repositories, one for the scene overlay and one for the background.
 * Each is exposed as a DataProvider and a DataUpdater through matching @Named qualifiers. Code
 * that writes a surface and code that reads it must use the same name to meet.
 * GameBroadcastSceneManager is bound, fragment-scoped, as the SceneManager.
 */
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
     * Both repositories have the type StateObserverRepository<Surface>, so only the qualifier
     * tells Dagger which one a request means.
     */
    @Provides
    @Named("sceneOverlaySurface")
    @FragmentScope
    fun provideSceneOverlaySurfaceRepository() = StateObserverRepository<Surface>()

    @Provides
    @Named("sceneOverlaySurface")
    fun provideSceneOverlaySurfaceProvider(@Named("sceneOverlaySurface") repository: StateObserverRepository<Surface>) =
        repository as DataProvider<Surface>

    @Provides
    @Named("sceneOverlaySurface")
    fun provideSceneOverlaySurfaceUpdater(@Named("sceneOverlaySurface") repository: StateObserverRepository<Surface>) =
        repository as DataUpdater<Surface>

    @Provides
    @FragmentScope
    @Named("sceneBackgroundSurface")
    fun provideSceneBackgroundSurfaceRepository() = StateObserverRepository<Surface>()

    /**
     * Unlike the overlay's, the background provider and updater are also fragment-scoped. Each
     * casts the one scoped repository, so they share its state either way.
     */
    @Provides
    @Named("sceneBackgroundSurface")
    @FragmentScope
    fun provideSceneBackgroundSurfaceProvider(@Named("sceneBackgroundSurface") repository: StateObserverRepository<Surface>) =
        repository as DataProvider<Surface>

    @Provides
    @Named("sceneBackgroundSurface")
    @FragmentScope
    fun provideSceneBackgroundSurfaceUpdater(@Named("sceneBackgroundSurface") repository: StateObserverRepository<Surface>) =
        repository as DataUpdater<Surface>

    /**
     * FragmentScope keeps one scene manager per fragment component.
     */
    @Provides
    @FragmentScope
    fun provideSceneManager(broadcastSceneManager: GameBroadcastSceneManager) = broadcastSceneManager as SceneManager
}
