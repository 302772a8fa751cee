/*
 * Provides the shared dispatcher of ChatRulesRequest values by calling a no-argument companion
 * method of ChatRulesModule. The class keeps no state of its own.
 */
package tv.twitch.android.shared.chat.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.chat.pub.rules.ChatRulesRequest;

public final class ChatRulesModule_Companion_ProvideChatRulesRequestDispatcherFactory implements Factory<SharedEventDispatcher<ChatRulesRequest>> {
    @Override // javax.inject.Provider
    public SharedEventDispatcher<ChatRulesRequest> get() {
        return provideChatRulesRequestDispatcher();
    }

    public static SharedEventDispatcher<ChatRulesRequest> provideChatRulesRequestDispatcher() {
        // If the module method returns null, this call throws an exception rather than handing out
        // a null dependency.
        return Preconditions.checkNotNullFromProvides(ChatRulesModule.Companion.provideChatRulesRequestDispatcher());
    }
}
