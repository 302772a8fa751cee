/*
 * Dagger Provider for the chat tray request dispatcher made by MessageInputDataModule's Companion.
 * The static method calls the module and passes the result through checkNotNullFromProvides, which
 * throws on null. get forwards to it on every call without storing the instance.
 */
package tv.twitch.android.shared.messageinput.impl.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayRequest;

public final class MessageInputDataModule_Companion_ProvideChatTrayRequestDispatcher$shared_messageinput_impl_releaseFactory implements Factory<SharedEventDispatcher<ChatTrayRequest>> {

    public static SharedEventDispatcher<ChatTrayRequest> provideChatTrayRequestDispatcher$shared_messageinput_impl_release() {
        return Preconditions.checkNotNullFromProvides(MessageInputDataModule.Companion.provideChatTrayRequestDispatcher$shared_messageinput_impl_release());
    }

    @Override // javax.inject.Provider
    public SharedEventDispatcher<ChatTrayRequest> get() {
        return provideChatTrayRequestDispatcher$shared_messageinput_impl_release();
    }
}
