/*
 * Dagger factory for the chat tray state repository built by MessageInputDataModule's Companion.
 * get calls the static method each time, which invokes the module and throws through
 * checkNotNullFromProvides if the module returns null. This class keeps no state of its own.
 */
package tv.twitch.android.shared.messageinput.impl.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayState;

public final class MessageInputDataModule_Companion_ProvideChatTrayState$shared_messageinput_impl_releaseFactory implements Factory<StateObserverRepository<ChatTrayState>> {

    public static StateObserverRepository<ChatTrayState> provideChatTrayState$shared_messageinput_impl_release() {
        return Preconditions.checkNotNullFromProvides(MessageInputDataModule.Companion.provideChatTrayState$shared_messageinput_impl_release());
    }

    @Override // javax.inject.Provider
    public StateObserverRepository<ChatTrayState> get() {
        return provideChatTrayState$shared_messageinput_impl_release();
    }
}
