/*
 * Forwards to EmptyOverlayDataModule.provideBottomPlayerOverlayViewModel and passes the result
 * through Preconditions.checkNotNullFromProvides. A null provider therefore fails at once with a
 * NullPointerException instead of being injected as a source of BottomPlayerOverlayViewModel.
 */
package tv.twitch.android.shared.player.overlay.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.shared.player.overlay.BottomPlayerOverlayViewModel;

public final class EmptyOverlayDataModule_ProvideBottomPlayerOverlayViewModelFactory implements Factory<DataProvider<BottomPlayerOverlayViewModel>> {

    public static DataProvider<BottomPlayerOverlayViewModel> provideBottomPlayerOverlayViewModel(EmptyOverlayDataModule emptyOverlayDataModule) {
        return Preconditions.checkNotNullFromProvides(emptyOverlayDataModule.provideBottomPlayerOverlayViewModel());
    }
}
