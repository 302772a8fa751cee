/*
 * Binds the overlay header, bottom overlay and video controls view-model providers, plus the named
 * clips-enabled flag, each to a new EmptyDataProvider. A component that installs this module has
 * those dependencies satisfied without any real data source.
 */
package tv.twitch.android.shared.player.overlay.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.shared.player.overlay.BottomPlayerOverlayViewModel
import tv.twitch.android.shared.player.overlay.PlayerOverlayHeaderViewModel
import tv.twitch.android.shared.player.overlay.PlayerOverlayVideoControlsViewModel

@Module
class EmptyOverlayDataModule {
    @Provides
    fun provideOverlayHeaderViewModelProvider(): DataProvider<PlayerOverlayHeaderViewModel> =
        EmptyDataProvider()

    @Provides
    fun provideBottomPlayerOverlayViewModel(): DataProvider<BottomPlayerOverlayViewModel> =
        EmptyDataProvider()

    @Provides
    fun provideOverlayPlayControlsViewModelProvider(): DataProvider<PlayerOverlayVideoControlsViewModel> =
        EmptyDataProvider()

    @Named("isClipsEnabledProvider")
    @Provides
    fun provideIsClipsEnabledProvider(): DataProvider<Boolean> =
        EmptyDataProvider()
}
