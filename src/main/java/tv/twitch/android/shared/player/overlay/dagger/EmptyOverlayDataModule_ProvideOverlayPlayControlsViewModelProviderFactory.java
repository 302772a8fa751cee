/*
 * Forwards to EmptyOverlayDataModule.provideOverlayPlayControlsViewModelProvider and passes the
 * result through Preconditions.checkNotNullFromProvides. A null provider therefore fails at once
 * with a NullPointerException instead of being injected as the source of
 * PlayerOverlayVideoControlsViewModel data.
 */
package tv.twitch.android.shared.player.overlay.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.shared.player.overlay.PlayerOverlayVideoControlsViewModel;

public final class EmptyOverlayDataModule_ProvideOverlayPlayControlsViewModelProviderFactory implements Factory<DataProvider<PlayerOverlayVideoControlsViewModel>> {

    public static DataProvider<PlayerOverlayVideoControlsViewModel> provideOverlayPlayControlsViewModelProvider(EmptyOverlayDataModule emptyOverlayDataModule) {
        return Preconditions.checkNotNullFromProvides(emptyOverlayDataModule.provideOverlayPlayControlsViewModelProvider());
    }
}
