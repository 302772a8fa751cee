/*
 * Supplies a DataUpdater of ChatCommerceRequest through NoopChatCommerceRequestDataModule. get()
 * passes the stored module to the static method, which calls the module's
 * provideChatCommerceRequestUpdater with no other dependency.
 */
package tv.twitch.android.shared.bits.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.shared.bits.ChatCommerceRequest;

public final class NoopChatCommerceRequestDataModule_ProvideChatCommerceRequestUpdaterFactory implements Factory<DataUpdater<ChatCommerceRequest>> {
    private final NoopChatCommerceRequestDataModule module;

    public NoopChatCommerceRequestDataModule_ProvideChatCommerceRequestUpdaterFactory(NoopChatCommerceRequestDataModule module) {
        this.module = module;
    }

    @Override
    public DataUpdater<ChatCommerceRequest> get() {
        return provideChatCommerceRequestUpdater(module);
    }
    public static DataUpdater<ChatCommerceRequest> provideChatCommerceRequestUpdater(NoopChatCommerceRequestDataModule noopChatCommerceRequestDataModule) {
        // checkNotNullFromProvides throws on a null from the module, so a missing updater fails at
        // injection rather than on first use.
        return Preconditions.checkNotNullFromProvides(noopChatCommerceRequestDataModule.provideChatCommerceRequestUpdater());
    }
}
