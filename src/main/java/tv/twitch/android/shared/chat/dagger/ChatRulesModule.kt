/*
 * Sets up the chat rules channels for a fragment: one state repository and two event dispatchers,
 * each created once per fragment scope. Each object is bound to both its DataProvider and its
 * DataUpdater interface. Code that writes through an updater and code that reads through the
 * matching provider in the same fragment therefore share one instance. State goes through a
 * StateObserverRepository, while requests and events each get their own SharedEventDispatcher.
 */
package tv.twitch.android.shared.chat.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.chat.pub.rules.ChatRulesEvent
import tv.twitch.android.shared.chat.pub.rules.ChatRulesRequest
import tv.twitch.android.shared.chat.pub.rules.ChatRulesState

@Module
internal abstract class ChatRulesModule {

    @Binds
    abstract fun bindChatRulesStateDataProvider(
        repository: StateObserverRepository<ChatRulesState>
    ): DataProvider<ChatRulesState>

    @Binds
    abstract fun bindChatRulesStateDataUpdater(
        repository: StateObserverRepository<ChatRulesState>
    ): DataUpdater<ChatRulesState>

    @Binds
    abstract fun bindChatRulesRequestDataProvider(
        dispatcher: SharedEventDispatcher<ChatRulesRequest>
    ): DataProvider<ChatRulesRequest>

    @Binds
    abstract fun bindChatRulesRequestDataUpdater(
        dispatcher: SharedEventDispatcher<ChatRulesRequest>
    ): DataUpdater<ChatRulesRequest>

    @Binds
    abstract fun bindChatRulesEventDataProvider(
        dispatcher: SharedEventDispatcher<ChatRulesEvent>
    ): DataProvider<ChatRulesEvent>

    @Binds
    abstract fun bindChatRulesEventDataUpdater(
        dispatcher: SharedEventDispatcher<ChatRulesEvent>
    ): DataUpdater<ChatRulesEvent>

    companion object {
        // The scope annotations here are what make each provider and updater pair resolve to one
        // object; the abstract @Binds methods above only alias types and create nothing.
        @Provides
        @FragmentScope
        fun provideChatRulesStateRepository() = StateObserverRepository<ChatRulesState>()

        @Provides
        @FragmentScope
        fun provideChatRulesRequestDispatcher() = SharedEventDispatcher<ChatRulesRequest>()

        @Provides
        @FragmentScope
        fun provideChatRulesEventDispatcher() = SharedEventDispatcher<ChatRulesEvent>()
    }
}
