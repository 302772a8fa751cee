/*
 * Shares chat commerce requests within a fragment. One SharedEventDispatcher is bound both as the
 * DataProvider that listeners read and as the DataUpdater that senders push to.
 */
package tv.twitch.android.shared.bits.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.bits.ChatCommerceRequest

@Module
internal interface ChatCommerceRequestDataModule {

    @Binds
    fun provideChatCommerceRequestProvider(dispatcher: SharedEventDispatcher<ChatCommerceRequest>): DataProvider<ChatCommerceRequest>

    @Binds
    fun provideChatCommerceRequestUpdater(dispatcher: SharedEventDispatcher<ChatCommerceRequest>): DataUpdater<ChatCommerceRequest>

    @Module
    companion object {
        @Provides
        @FragmentScope
        fun provideChatCommerceRequestDispatcher(): SharedEventDispatcher<ChatCommerceRequest> = SharedEventDispatcher()
    }
}
