/*
 * Binds the chat commerce request types to EmptyDataProvider and EmptyDataUpdater, for components
 * that need these types without a shared dispatcher.
 */
package tv.twitch.android.shared.bits.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.shared.bits.ChatCommerceRequest

@Module
internal class NoopChatCommerceRequestDataModule {

    /**
     * Unscoped, so each injection gets a new instance.
     */
    @Provides
    fun provideChatCommerceRequestProvider(): DataProvider<ChatCommerceRequest> = EmptyDataProvider()

    @Provides
    fun provideChatCommerceRequestUpdater(): DataUpdater<ChatCommerceRequest> = EmptyDataUpdater()
}
