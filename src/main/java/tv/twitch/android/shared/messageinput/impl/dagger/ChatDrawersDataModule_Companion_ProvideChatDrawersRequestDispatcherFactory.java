/*
 * Dagger factory that exposes the chat drawer request dispatcher from ChatDrawersDataModule's
 * Companion as a Provider. Each get call runs the module method again, and
 * checkNotNullFromProvides throws if it returns null.
 */
package tv.twitch.android.shared.messageinput.impl.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.messageinput.pub.ChatDrawerRequest;

public final class ChatDrawersDataModule_Companion_ProvideChatDrawersRequestDispatcherFactory implements Factory<SharedEventDispatcher<ChatDrawerRequest>> {

    public static SharedEventDispatcher<ChatDrawerRequest> provideChatDrawersRequestDispatcher() {
        return Preconditions.checkNotNullFromProvides(ChatDrawersDataModule.Companion.provideChatDrawersRequestDispatcher());
    }

    @Override // javax.inject.Provider
    public SharedEventDispatcher<ChatDrawerRequest> get() {
        return provideChatDrawersRequestDispatcher();
    }
}
