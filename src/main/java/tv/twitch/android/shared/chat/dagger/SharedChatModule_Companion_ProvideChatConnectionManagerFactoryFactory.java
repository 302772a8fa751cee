/*
 * Provides the ChatConnectionManagerFactory by calling a no-argument companion method of
 * SharedChatModule. The class keeps no state and checks the result for null.
 */
package tv.twitch.android.shared.chat.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.chat.library.ChatConnectionManagerFactory;

public final class SharedChatModule_Companion_ProvideChatConnectionManagerFactoryFactory implements Factory<ChatConnectionManagerFactory> {
    @Override // javax.inject.Provider
    public ChatConnectionManagerFactory get() {
        return provideChatConnectionManagerFactory();
    }

    public static ChatConnectionManagerFactory provideChatConnectionManagerFactory() {
        // A null result raises an exception here instead of reaching the consumer.
        return Preconditions.checkNotNullFromProvides(SharedChatModule.Companion.provideChatConnectionManagerFactory());
    }
}
