/*
 * Tells Dagger which live classes back the overlay's data providers. Each @Binds method is
 * abstract: wherever its return type is injected, Dagger supplies the parameter type instead, so
 * each parameter class must itself be injectable.
 */
package tv.twitch.android.shared.player.overlay.dagger

import dagger.Binds
import dagger.Module
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.shared.player.overlay.BottomPlayerOverlayViewModel
import tv.twitch.android.shared.player.overlay.PlayerOverlayHeaderViewModel
import tv.twitch.android.shared.player.overlay.PlayerOverlayVideoControlsViewModel
import tv.twitch.android.shared.player.overlay.datasource.LiveOverlayBottomPlayerViewModelProvider
import tv.twitch.android.shared.player.overlay.datasource.LiveOverlayClipsEnabledProvider
import tv.twitch.android.shared.player.overlay.datasource.LivePlayerOverlayHeaderViewModelProvider
import tv.twitch.android.shared.player.overlay.datasource.LivePlayerOverlayVideoControlsViewModelProvider

/**
 * The live player overlay's view models, read from the live stream (the live counterpart of
 * [EmptyOverlayDataModule]).
 */
@Module
interface LiveOverlayDataModule {
    /**
     * These bindings are keyed by the DataProvider type alone, so a component may hold only one
     * binding for each.
     */
    @Binds
    fun bindOverlayHeaderViewModelProvider(provider: LivePlayerOverlayHeaderViewModelProvider): DataProvider<PlayerOverlayHeaderViewModel>

    @Binds
    fun bindBottomPlayerOverlayViewModel(provider: LiveOverlayBottomPlayerViewModelProvider): DataProvider<BottomPlayerOverlayViewModel>

    @Binds
    fun bindOverlayPlayControlsViewModelProvider(
        provider: LivePlayerOverlayVideoControlsViewModelProvider
    ): DataProvider<PlayerOverlayVideoControlsViewModel>

    @Binds
    @Named("isClipsEnabledProvider")
    fun bindIsClipsEnabledProvider(provider: LiveOverlayClipsEnabledProvider): DataProvider<Boolean>
}
