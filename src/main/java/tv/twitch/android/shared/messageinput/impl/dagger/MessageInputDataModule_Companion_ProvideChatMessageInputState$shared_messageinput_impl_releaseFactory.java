/*
 * Dagger factory that supplies the chat message input state repository from
 * MessageInputDataModule's Companion. Every get call invokes the module method again with no
 * caching here, and checkNotNullFromProvides rejects a null return with an exception.
 */
package tv.twitch.android.shared.messageinput.impl.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.messageinput.pub.ChatMessageInputState;

public final class MessageInputDataModule_Companion_ProvideChatMessageInputState$shared_messageinput_impl_releaseFactory implements Factory<StateObserverRepository<ChatMessageInputState>> {

    /**
     * Takes no arguments because the module method has no dependencies.
     */
    public static StateObserverRepository<ChatMessageInputState> provideChatMessageInputState$shared_messageinput_impl_release() {
        return Preconditions.checkNotNullFromProvides(MessageInputDataModule.Companion.provideChatMessageInputState$shared_messageinput_impl_release());
    }

    @Override // javax.inject.Provider
    public StateObserverRepository<ChatMessageInputState> get() {
        return provideChatMessageInputState$shared_messageinput_impl_release();
    }
}
