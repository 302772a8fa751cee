package tv.twitch.android.shared.bits.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.bits.BitsChatOverlayVisibility;

/**
 * Supplies the overlay-visibility repository that both the provider and updater factories take as
 * input.
 */
public final class BitsChatDataModule_ProvideRepositoryFactory implements Factory<StateObserverRepository<BitsChatOverlayVisibility>> {
    public static StateObserverRepository<BitsChatOverlayVisibility> provideRepository(BitsChatDataModule bitsChatDataModule) {
        // A null result from the module throws NullPointerException at injection time.
        return Preconditions.checkNotNullFromProvides(bitsChatDataModule.provideRepository());
    }
}
