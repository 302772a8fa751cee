/*
 * Dagger Provider for the dispatcher of chat message input requests, built by
 * MessageInputDataModule's Companion. Generated components can call the static method directly,
 * and get simply forwards to it. The module's result goes through checkNotNullFromProvides, which
 * throws on null, and this class caches nothing.
 */
package tv.twitch.android.shared.messageinput.impl.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.messageinput.pub.ChatMessageInputRequest;

public final class MessageInputDataModule_Companion_ProvideChatMessageInputRequestEventDispatcher$shared_messageinput_impl_releaseFactory implements Factory<SharedEventDispatcher<ChatMessageInputRequest>> {

    public static SharedEventDispatcher<ChatMessageInputRequest> provideChatMessageInputRequestEventDispatcher$shared_messageinput_impl_release() {
        return Preconditions.checkNotNullFromProvides(MessageInputDataModule.Companion.provideChatMessageInputRequestEventDispatcher$shared_messageinput_impl_release());
    }

    @Override // javax.inject.Provider
    public SharedEventDispatcher<ChatMessageInputRequest> get() {
        return provideChatMessageInputRequestEventDispatcher$shared_messageinput_impl_release();
    }
}
