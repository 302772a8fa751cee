/*
 * Provides the shared dispatcher of ChatHeaderEvent values by calling a no-argument companion
 * method of ChatHeaderDataModule. The class keeps no state of its own.
 */
package tv.twitch.android.shared.chat.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.chat.pub.events.ChatHeaderEvent;

public final class ChatHeaderDataModule_Companion_ProvideChatHeaderEventDispatcherFactory implements Factory<SharedEventDispatcher<ChatHeaderEvent>> {
    @Override // javax.inject.Provider
    public SharedEventDispatcher<ChatHeaderEvent> get() {
        return provideChatHeaderEventDispatcher();
    }

    public static SharedEventDispatcher<ChatHeaderEvent> provideChatHeaderEventDispatcher() {
        // If the module method returns null, this call throws instead of returning, so consumers
        // never receive a null dispatcher.
        return Preconditions.checkNotNullFromProvides(ChatHeaderDataModule.Companion.provideChatHeaderEventDispatcher());
    }
}
