package tv.twitch.android.shared.bits.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.bits.BitsChatOverlayVisibility;

/**
 * Factory for the DataProvider of BitsChatOverlayVisibility, built from the
 * StateObserverRepository binding of the same type.
 */
public final class BitsChatDataModule_ProvideBitsChatOverlayVisibilityProviderFactory implements Factory<DataProvider<BitsChatOverlayVisibility>> {
    public static DataProvider<BitsChatOverlayVisibility> provideBitsChatOverlayVisibilityProvider(BitsChatDataModule bitsChatDataModule, StateObserverRepository<BitsChatOverlayVisibility> repository) {
        // A null result from the module throws NullPointerException here, so consumers never
        // receive a null provider.
        return Preconditions.checkNotNullFromProvides(bitsChatDataModule.provideBitsChatOverlayVisibilityProvider(repository));
    }
}
