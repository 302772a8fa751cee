/*
 * Builds the write side, a DataUpdater of Integer, for the number of bits needed. get() resolves a
 * StateObserverRepository of Integer from repositoryProvider and
 * BitsChatDataModule.provideNumOfBitsNeededUpdater wraps it.
 */
package tv.twitch.android.shared.bits.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.data.source.StateObserverRepository;

public final class BitsChatDataModule_ProvideNumOfBitsNeededUpdaterFactory implements Factory<DataUpdater<Integer>> {
    private final BitsChatDataModule module;
    private final Provider<StateObserverRepository<Integer>> repositoryProvider;

    public BitsChatDataModule_ProvideNumOfBitsNeededUpdaterFactory(BitsChatDataModule module, Provider<StateObserverRepository<Integer>> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public DataUpdater<Integer> get() {
        return provideNumOfBitsNeededUpdater(module, repositoryProvider.get());
    }
    public static DataUpdater<Integer> provideNumOfBitsNeededUpdater(BitsChatDataModule bitsChatDataModule, StateObserverRepository<Integer> repository) {
        // checkNotNullFromProvides turns a null from the module into an immediate exception rather
        // than an injected null.
        return Preconditions.checkNotNullFromProvides(bitsChatDataModule.provideNumOfBitsNeededUpdater(repository));
    }
}
