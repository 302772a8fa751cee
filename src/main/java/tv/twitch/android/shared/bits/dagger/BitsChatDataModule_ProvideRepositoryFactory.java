/*
 * Obtains the StateObserverRepository of BitsChatOverlayVisibility from BitsChatDataModule. The
 * overlay visibility provider and updater factories both take a Provider of this type, so this
 * repository is what the read and write sides are built on.
 */
package tv.twitch.android.shared.bits.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.bits.BitsChatOverlayVisibility;

public final class BitsChatDataModule_ProvideRepositoryFactory implements Factory<StateObserverRepository<BitsChatOverlayVisibility>> {
    private final BitsChatDataModule module;

    public BitsChatDataModule_ProvideRepositoryFactory(BitsChatDataModule module) {
        this.module = module;
    }

    @Override
    public StateObserverRepository<BitsChatOverlayVisibility> get() {
        return provideRepository(module);
    }
    public static StateObserverRepository<BitsChatOverlayVisibility> provideRepository(BitsChatDataModule bitsChatDataModule) {
        // Throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(bitsChatDataModule.provideRepository());
    }
}
