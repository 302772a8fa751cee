/*
 * Supplies a SharedEventDispatcher parameterized with Object for injection by delegating to
 * OneChatDataModule.Companion. get() calls the static provide method, which rejects a null result
 * with a NullPointerException through checkNotNullFromProvides. Nothing is cached, so every get()
 * calls the module method again.
 */
package tv.twitch.android.shared.one.chat.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;

public final class OneChatDataModule_Companion_ProvideOneChatMessageInputRequestEventDispatcherFactory implements Factory<SharedEventDispatcher<Object>> {
    @Override // javax.inject.Provider
    public SharedEventDispatcher<Object> get() {
        return provideOneChatMessageInputRequestEventDispatcher();
    }

    public static SharedEventDispatcher<Object> provideOneChatMessageInputRequestEventDispatcher() {
        return Preconditions.checkNotNullFromProvides(OneChatDataModule.Companion.provideOneChatMessageInputRequestEventDispatcher());
    }
}
