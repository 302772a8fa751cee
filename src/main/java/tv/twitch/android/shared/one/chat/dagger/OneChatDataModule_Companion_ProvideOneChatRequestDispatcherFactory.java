/*
 * Supplies the SharedEventDispatcher of OneChatRequest for injection by delegating to
 * OneChatDataModule.Companion. get() calls the static provide method, and checkNotNullFromProvides
 * turns a null module result into a NullPointerException. No instance is held here, so each get()
 * calls the module method anew.
 */
package tv.twitch.android.shared.one.chat.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.theatre.data.pub.model.OneChatRequest;

public final class OneChatDataModule_Companion_ProvideOneChatRequestDispatcherFactory implements Factory<SharedEventDispatcher<OneChatRequest>> {
    @Override // javax.inject.Provider
    public SharedEventDispatcher<OneChatRequest> get() {
        return provideOneChatRequestDispatcher();
    }

    public static SharedEventDispatcher<OneChatRequest> provideOneChatRequestDispatcher() {
        return Preconditions.checkNotNullFromProvides(OneChatDataModule.Companion.provideOneChatRequestDispatcher());
    }
}
