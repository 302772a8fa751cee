/*
 * Supplies one event dispatcher per fragment scope for each of three payload types (OneChatEvent,
 * OneChatRequest and Any), and exposes each dispatcher under both its DataUpdater and its
 * DataProvider interface. Because the companion providers are fragment-scoped, the updater and the
 * provider for the same type resolve to a single instance inside one fragment component. Whatever
 * one consumer pushes through the updater is therefore what another consumer observes through the
 * provider.
 */
package tv.twitch.android.shared.one.chat.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.theatre.data.pub.model.OneChatEvent
import tv.twitch.android.shared.theatre.data.pub.model.OneChatRequest

@Module
interface OneChatDataModule {

    /**
     * The Any-typed bindings claim the DataUpdater<Any> and DataProvider<Any> keys, so any other
     * injection of those generic types in this component lands on this same dispatcher.
     */
    @Binds
    fun bindOneChatMessageInputRequestUpdater(
        dataUpdater: SharedEventDispatcher<Any>
    ): DataUpdater<Any>

    @Binds
    fun bindOneChatMessageInputRequestProvider(
        dataProvider: SharedEventDispatcher<Any>
    ): DataProvider<Any>

    @Binds
    fun bindOneChatRequestUpdater(
        dataUpdater: SharedEventDispatcher<OneChatRequest>
    ): DataUpdater<OneChatRequest>

    @Binds
    fun bindOneChatRequestProvider(
        dataProvider: SharedEventDispatcher<OneChatRequest>
    ): DataProvider<OneChatRequest>

    @Binds
    fun bindOneChatEventProvider(
        dataProvider: SharedEventDispatcher<OneChatEvent>
    ): DataProvider<OneChatEvent>

    @Binds
    fun bindOneChatEventUpdater(
        dataUpdater: SharedEventDispatcher<OneChatEvent>
    ): DataUpdater<OneChatEvent>

    @Module
    companion object {
        @Provides
        @FragmentScope
        fun provideOneChatEventDispatcher(): SharedEventDispatcher<OneChatEvent> {
            return SharedEventDispatcher()
        }

        @Provides
        @FragmentScope
        fun provideOneChatRequestDispatcher(): SharedEventDispatcher<OneChatRequest> {
            return SharedEventDispatcher()
        }

        @Provides
        @FragmentScope
        fun provideOneChatMessageInputRequestEventDispatcher(): SharedEventDispatcher<Any> {
            return SharedEventDispatcher()
        }
    }
}
