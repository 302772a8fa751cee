/*
 * Holds the IRL scene state for one fragment: the current `Scene` plus two `Surface` holders, one
 * for the overlay and one for the background. Each is a fragment-scoped `StateObserverRepository`
 * that is also handed out as a `DataProvider` and a `DataUpdater`, so every writer and reader in
 * the fragment shares one instance. The `SceneManager` interface is bound to `IrlSceneManager`.
 */
package tv.twitch.android.feature.broadcast.irl.dagger

import android.view.Surface

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope

import javax.inject.Named

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.broadcast.scene.IrlSceneManager
import tv.twitch.android.shared.broadcast.scene.Scene
import tv.twitch.android.shared.broadcast.scene.SceneManager

@Module
class IrlBroadcastScenesModule {
    @Provides
    @FragmentScope
    fun provideSceneRepository() =
        StateObserverRepository<Scene>()

    /**
     * The two surface repositories share the type `StateObserverRepository<Surface>`. Only the
     * names "sceneOverlaySurface" and "sceneBackgroundSurface" keep them apart, and without those
     * names Dagger would reject the bindings as duplicates.
     */
    @Provides
    @FragmentScope
    @Named("sceneOverlaySurface")
    fun provideSceneOverlaySurfaceRepository() =
        StateObserverRepository<Surface>()

    @Provides
    @FragmentScope
    @Named("sceneBackgroundSurface")
    fun provideSceneBackgroundSurfaceRepository() =
        StateObserverRepository<Surface>()

    /**
     * The qualifier on the parameter must match the repository's name, or the background provider
     * would be wired to the overlay surface.
     */
    @Provides
    @Named("sceneBackgroundSurface")
    fun provideSceneBackgroundSurfaceProvider(@Named("sceneBackgroundSurface") repository: StateObserverRepository<Surface>): DataProvider<Surface> =
        repository

    @Provides
    @Named("sceneBackgroundSurface")
    fun provideSceneBackgroundSurfaceUpdater(@Named("sceneBackgroundSurface") repository: StateObserverRepository<Surface>): DataUpdater<Surface> =
        repository

    /**
     * Code that depends on `SceneManager` gets the injected `IrlSceneManager`.
     */
    @Provides
    fun provideSceneManager(sceneManager: IrlSceneManager): SceneManager = sceneManager

    @Provides
    @Named("sceneOverlaySurface")
    fun provideSceneOverlaySurfaceProvider(@Named("sceneOverlaySurface") repository: StateObserverRepository<Surface>): DataProvider<Surface> =
        repository

    @Provides
    @Named("sceneOverlaySurface")
    fun provideSceneOverlaySurfaceUpdater(@Named("sceneOverlaySurface") repository: StateObserverRepository<Surface>): DataUpdater<Surface> =
        repository

    /**
     * Returns the scoped scene repository, and the updater below returns the same object.
     */
    @Provides
    fun provideSceneProvider(repository: StateObserverRepository<Scene>): DataProvider<Scene> =
        repository

    @Provides
    fun provideSceneUpdater(repository: StateObserverRepository<Scene>): DataUpdater<Scene> =
        repository
}
