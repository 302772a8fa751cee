/*
 * Binds the theatre community highlight state and event slots, each as a DataUpdater and a
 * DataProvider, to empty implementations instead of live repositories. It fills the same four
 * bindings as TheatreCommunityHighlightDataModule.
 */
package tv.twitch.android.feature.theatre.dagger.module.highlights

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommunityHighlightEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommunityHighlightState

/**
 * Empty version of [TheatreCommunityHighlightDataModule] that provides Repositories that return nothing
 */
@Module
class EmptyTheatreCommunityHighlightDataModule {
    /**
     * Each method builds a fresh empty instance with no shared repository behind it, so nothing
     * passes from an updater to its provider.
     */
    @Provides
    fun provideTheatreCommunityHighlightStateUpdater(): DataUpdater<TheatreCommunityHighlightState> =
        EmptyDataUpdater()

    @Provides
    fun provideTheatreCommunityHighlightStateProvider(): DataProvider<TheatreCommunityHighlightState> =
        EmptyDataProvider()

    @Provides
    fun provideTheatreCommunityHighlightEventUpdater(): DataUpdater<TheatreCommunityHighlightEvent> =
        EmptyDataUpdater()

    @Provides
    fun provideTheatreCommunityHighlightEventProvider(): DataProvider<TheatreCommunityHighlightEvent> =
        EmptyDataProvider()
}
