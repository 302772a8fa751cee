/*
 * Provides the shared dispatcher of ChatRulesEvent values by calling a no-argument companion
 * method of ChatRulesModule. The class keeps no state of its own.
 */
package tv.twitch.android.shared.chat.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.chat.pub.rules.ChatRulesEvent;

public final class ChatRulesModule_Companion_ProvideChatRulesEventDispatcherFactory implements Factory<SharedEventDispatcher<ChatRulesEvent>> {
    @Override // javax.inject.Provider
    public SharedEventDispatcher<ChatRulesEvent> get() {
        return provideChatRulesEventDispatcher();
    }

    public static SharedEventDispatcher<ChatRulesEvent> provideChatRulesEventDispatcher() {
        // If the module method returns null, this call throws an exception rather than handing out
        // a null dependency.
        return Preconditions.checkNotNullFromProvides(ChatRulesModule.Companion.provideChatRulesEventDispatcher());
    }
}
