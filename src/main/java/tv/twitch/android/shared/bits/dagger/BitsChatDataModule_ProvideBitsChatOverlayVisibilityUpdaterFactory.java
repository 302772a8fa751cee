/*
 * Supplies Dagger with the write side of the bits chat overlay visibility state. get() pulls the
 * StateObserverRepository from its Provider and passes it to BitsChatDataModule, whose
 * provideBitsChatOverlayVisibilityUpdater builds the DataUpdater. The static method can also be
 * called directly with a repository already in hand, and both routes go through the same null
 * check.
 */
package tv.twitch.android.shared.bits.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.bits.BitsChatOverlayVisibility;

public final class BitsChatDataModule_ProvideBitsChatOverlayVisibilityUpdaterFactory implements Factory<DataUpdater<BitsChatOverlayVisibility>> {
    private final BitsChatDataModule module;
    private final Provider<StateObserverRepository<BitsChatOverlayVisibility>> repositoryProvider;

    public BitsChatDataModule_ProvideBitsChatOverlayVisibilityUpdaterFactory(BitsChatDataModule module, Provider<StateObserverRepository<BitsChatOverlayVisibility>> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public DataUpdater<BitsChatOverlayVisibility> get() {
        return provideBitsChatOverlayVisibilityUpdater(this.module, this.repositoryProvider.get());
    }

    public static DataUpdater<BitsChatOverlayVisibility> provideBitsChatOverlayVisibilityUpdater(BitsChatDataModule bitsChatDataModule, StateObserverRepository<BitsChatOverlayVisibility> repository) {
        // checkNotNullFromProvides throws when the module returns null, so injection fails at once
        // instead of handing out null.
        return Preconditions.checkNotNullFromProvides(bitsChatDataModule.provideBitsChatOverlayVisibilityUpdater(repository));
    }
}
