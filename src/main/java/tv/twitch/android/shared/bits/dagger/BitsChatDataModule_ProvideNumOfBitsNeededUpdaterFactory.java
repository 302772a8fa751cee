package tv.twitch.android.shared.bits.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.data.source.StateObserverRepository;

/**
 * Exposes the Integer repository through the write-only DataUpdater type.
 */
public final class BitsChatDataModule_ProvideNumOfBitsNeededUpdaterFactory implements Factory<DataUpdater<Integer>> {
    public static DataUpdater<Integer> provideNumOfBitsNeededUpdater(BitsChatDataModule bitsChatDataModule, StateObserverRepository<Integer> repository) {
        // A null result from the module throws NullPointerException rather than injecting null.
        return Preconditions.checkNotNullFromProvides(bitsChatDataModule.provideNumOfBitsNeededUpdater(repository));
    }
}
