/*
 * Builds the read side, a DataProvider of Integer, for the number of bits needed. get() resolves
 * the StateObserverRepository of Integer from repositoryProvider and hands it to
 * BitsChatDataModule.provideNumOfBitsNeededProvider, and a null result throws.
 */
package tv.twitch.android.shared.bits.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.core.data.source.StateObserverRepository;

public final class BitsChatDataModule_ProvideNumOfBitsNeededProviderFactory implements Factory<DataProvider<Integer>> {
    private final BitsChatDataModule module;
    private final Provider<StateObserverRepository<Integer>> repositoryProvider;

    public BitsChatDataModule_ProvideNumOfBitsNeededProviderFactory(BitsChatDataModule module, Provider<StateObserverRepository<Integer>> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public DataProvider<Integer> get() {
        // The repository is fetched anew on each get(). Whether it is the same instance the
        // updater receives depends on how that binding is scoped, not on this class.
        return provideNumOfBitsNeededProvider(module, repositoryProvider.get());
    }

    public static DataProvider<Integer> provideNumOfBitsNeededProvider(BitsChatDataModule bitsChatDataModule, StateObserverRepository<Integer> repository) {
        return Preconditions.checkNotNullFromProvides(bitsChatDataModule.provideNumOfBitsNeededProvider(repository));
    }
}
