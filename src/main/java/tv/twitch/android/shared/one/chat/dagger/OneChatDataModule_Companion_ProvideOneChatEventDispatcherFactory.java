/*
 * Supplies the SharedEventDispatcher of OneChatEvent for injection by delegating to
 * OneChatDataModule.Companion. get() calls the static provide method, which rejects a null result
 * with a NullPointerException through checkNotNullFromProvides. No value is cached here, so each
 * get() reaches the module method again.
 */
package tv.twitch.android.shared.one.chat.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.theatre.data.pub.model.OneChatEvent;

public final class OneChatDataModule_Companion_ProvideOneChatEventDispatcherFactory implements Factory<SharedEventDispatcher<OneChatEvent>> {
    @Override // javax.inject.Provider
    public SharedEventDispatcher<OneChatEvent> get() {
        return provideOneChatEventDispatcher();
    }

    public static SharedEventDispatcher<OneChatEvent> provideOneChatEventDispatcher() {
        return Preconditions.checkNotNullFromProvides(OneChatDataModule.Companion.provideOneChatEventDispatcher());
    }
}
