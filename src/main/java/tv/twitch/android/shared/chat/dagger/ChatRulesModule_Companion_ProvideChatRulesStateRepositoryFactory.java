/*
 * Provides the StateObserverRepository of ChatRulesState by calling a no-argument companion method
 * of ChatRulesModule. The class keeps no state of its own.
 */
package tv.twitch.android.shared.chat.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.chat.pub.rules.ChatRulesState;

public final class ChatRulesModule_Companion_ProvideChatRulesStateRepositoryFactory implements Factory<StateObserverRepository<ChatRulesState>> {
    @Override // javax.inject.Provider
    public StateObserverRepository<ChatRulesState> get() {
        return provideChatRulesStateRepository();
    }

    public static StateObserverRepository<ChatRulesState> provideChatRulesStateRepository() {
        // If the module method returns null, this call throws an exception rather than handing out
        // a null repository.
        return Preconditions.checkNotNullFromProvides(ChatRulesModule.Companion.provideChatRulesStateRepository());
    }
}
