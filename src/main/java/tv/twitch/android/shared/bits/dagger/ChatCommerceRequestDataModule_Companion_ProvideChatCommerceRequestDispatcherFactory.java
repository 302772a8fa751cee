/*
 * Supplies a SharedEventDispatcher of ChatCommerceRequest from the static Companion of
 * ChatCommerceRequestDataModule. No module instance or other dependency is needed, so neither
 * get() nor the static method holds any state.
 */
package tv.twitch.android.shared.bits.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.bits.ChatCommerceRequest;

public final class ChatCommerceRequestDataModule_Companion_ProvideChatCommerceRequestDispatcherFactory implements Factory<SharedEventDispatcher<ChatCommerceRequest>> {
    public SharedEventDispatcher<ChatCommerceRequest> get() {
        return provideChatCommerceRequestDispatcher();
    }

    public static SharedEventDispatcher<ChatCommerceRequest> provideChatCommerceRequestDispatcher() {
        // A null result throws rather than being injected.
        return Preconditions.checkNotNullFromProvides(ChatCommerceRequestDataModule.Companion.provideChatCommerceRequestDispatcher());
    }
}
