/*
 * Supplies Dagger with the read side of the bits chat overlay visibility state. get() pulls the
 * StateObserverRepository from its Provider and passes it to BitsChatDataModule, whose
 * provideBitsChatOverlayVisibilityProvider builds the DataProvider. The static method can also be
 * called directly with a repository already in hand, and both routes go through the same null
 * check.
 */
package tv.twitch.android.shared.bits.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.bits.BitsChatOverlayVisibility;

public final class BitsChatDataModule_ProvideBitsChatOverlayVisibilityProviderFactory implements Factory<DataProvider<BitsChatOverlayVisibility>> {
    private final BitsChatDataModule module;
    private final Provider<StateObserverRepository<BitsChatOverlayVisibility>> repositoryProvider;

    public BitsChatDataModule_ProvideBitsChatOverlayVisibilityProviderFactory(BitsChatDataModule module, Provider<StateObserverRepository<BitsChatOverlayVisibility>> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public DataProvider<BitsChatOverlayVisibility> get() {
        return provideBitsChatOverlayVisibilityProvider(this.module, this.repositoryProvider.get());
    }

    public static DataProvider<BitsChatOverlayVisibility> provideBitsChatOverlayVisibilityProvider(BitsChatDataModule bitsChatDataModule, StateObserverRepository<BitsChatOverlayVisibility> repository) {
        // checkNotNullFromProvides throws when the module returns null, so injection fails at once
        // instead of handing out null.
        return Preconditions.checkNotNullFromProvides(bitsChatDataModule.provideBitsChatOverlayVisibilityProvider(repository));
    }
}
