/*
 * Dagger bindings that expose one chat drawer request dispatcher both as a DataProvider and as a
 * DataUpdater, so requests sent through the updater reach those reading the provider.
 */
package tv.twitch.android.shared.messageinput.impl.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.SingleInstance
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.messageinput.pub.ChatDrawerRequest

@Module
interface ChatDrawersDataModule {

    @Binds
    fun bindChatDrawersRequestProvider(
        dispatcher: SharedEventDispatcher<ChatDrawerRequest>
    ): DataProvider<ChatDrawerRequest>

    @Binds
    fun bindChatDrawersRequestUpdater(
        dispatcher: SharedEventDispatcher<ChatDrawerRequest>
    ): DataUpdater<ChatDrawerRequest>

    companion object {

        // SingleInstance keeps one dispatcher per component; without it, each binding could get
        // its own dispatcher and requests would not arrive.
        @Provides
        @SingleInstance
        fun provideChatDrawersRequestDispatcher(): SharedEventDispatcher<ChatDrawerRequest> =
            SharedEventDispatcher()
    }
}
