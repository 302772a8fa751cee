/*
 * Forwards to EmptyOverlayDataModule.provideOverlayHeaderViewModelProvider and passes the result
 * through Preconditions.checkNotNullFromProvides. A null provider therefore fails at once with a
 * NullPointerException instead of being injected as a source of PlayerOverlayHeaderViewModel.
 */
package tv.twitch.android.shared.player.overlay.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.shared.player.overlay.PlayerOverlayHeaderViewModel;

public final class EmptyOverlayDataModule_ProvideOverlayHeaderViewModelProviderFactory implements Factory<DataProvider<PlayerOverlayHeaderViewModel>> {

    public static DataProvider<PlayerOverlayHeaderViewModel> provideOverlayHeaderViewModelProvider(EmptyOverlayDataModule emptyOverlayDataModule) {
        return Preconditions.checkNotNullFromProvides(emptyOverlayDataModule.provideOverlayHeaderViewModelProvider());
    }
}
