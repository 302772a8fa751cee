/*
 * Obtains from BitsChatDataModule the StateObserverRepository of Integer that the NumOfBitsNeeded
 * provider and updater factories take through a Provider of this same type. It needs only the
 * module instance, so get() has no other dependency to resolve.
 */
package tv.twitch.android.shared.bits.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.StateObserverRepository;

public final class BitsChatDataModule_ProvideNumOfBitsNeededDispatcherFactory implements Factory<StateObserverRepository<Integer>> {
    private final BitsChatDataModule module;

    public BitsChatDataModule_ProvideNumOfBitsNeededDispatcherFactory(BitsChatDataModule module) {
        this.module = module;
    }

    @Override
    public StateObserverRepository<Integer> get() {
        return provideNumOfBitsNeededDispatcher(this.module);
    }

    public static StateObserverRepository<Integer> provideNumOfBitsNeededDispatcher(BitsChatDataModule bitsChatDataModule) {
        // Throws on a null result from the module.
        return Preconditions.checkNotNullFromProvides(bitsChatDataModule.provideNumOfBitsNeededDispatcher());
    }
}
