/*
 * Provides the main CoroutineDispatcher from a no-argument companion method of SharedChatModule.
 * The class takes no inputs and holds no state.
 */
package tv.twitch.android.shared.chat.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SharedChatModule_Companion_ProvideMainCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
    @Override // javax.inject.Provider
    public CoroutineDispatcher get() {
        return provideMainCoroutineDispatcher();
    }

    public static CoroutineDispatcher provideMainCoroutineDispatcher() {
        // If the module returns null, this call throws rather than handing callers a missing
        // dispatcher.
        return Preconditions.checkNotNullFromProvides(SharedChatModule.Companion.provideMainCoroutineDispatcher());
    }
}
