/*
 * Creates one ChatHeaderEvent dispatcher per fragment scope and binds it as both the DataProvider
 * and the DataUpdater for that event type. Events pushed through the updater therefore reach
 * everything observing the provider in the same fragment.
 */
package tv.twitch.android.shared.chat.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.chat.pub.events.ChatHeaderEvent

@Module
internal abstract class ChatHeaderDataModule {

    @Binds
    abstract fun provideChatHeaderEventProvider(dispatcher: SharedEventDispatcher<ChatHeaderEvent>):
        DataProvider<ChatHeaderEvent>

    @Binds
    abstract fun provideChatHeaderEventUpdater(dispatcher: SharedEventDispatcher<ChatHeaderEvent>):
        DataUpdater<ChatHeaderEvent>

    companion object {
        // FragmentScope is what makes both @Binds aliases resolve to this one instance within a
        // fragment.
        @Provides
        @FragmentScope
        fun provideChatHeaderEventDispatcher() = SharedEventDispatcher<ChatHeaderEvent>()
    }
}
