/*
 * Wires the one chat bindings for the disabled case. It reports the feature flag as false, hands
 * out Empty updater and provider implementations in place of fragment-scoped dispatchers, and
 * themes the context without forcing a night mode.
 */
package tv.twitch.android.shared.one.chat.dagger

import android.content.ContextWrapper
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.chat.adapter.ChatAdapter
import tv.twitch.android.shared.chat.messages.legacy.LiveChatSource
import tv.twitch.android.shared.chat.messages.refactor.ChatMessagesAdapterBinder
import tv.twitch.android.shared.theatre.data.pub.model.OneChatEvent
import tv.twitch.android.shared.theatre.data.pub.model.OneChatRequest

@Module
class OneChatDisabledModule {

    @Provides
    fun provideContextWrapper(activity: FragmentActivity): ContextWrapper {
        // Unlike OneChatModule, no configuration override is applied here, so the Twitch theme
        // follows the activity's own uiMode.
        return ContextThemeWrapper(activity, R.style.Theme_Twitch)
    }

    @Provides
    @Named(OneChatEnabledNamedType)
    fun provideOneChatEnabled() = false

    @Provides
    fun provideOneChatMessageInputRequestUpdater(): DataUpdater<Any> {
        return EmptyDataUpdater()
    }

    @Provides
    fun provideOneChatMessageInputRequestProvider(): DataProvider<Any> {
        return EmptyDataProvider()
    }

    @Provides
    fun provideOneChatRequestUpdater(): DataUpdater<OneChatRequest> {
        return EmptyDataUpdater()
    }

    @Provides
    fun provideOneChatRequestProvider(): DataProvider<OneChatRequest> {
        return EmptyDataProvider()
    }

    @Provides
    fun provideOneChatEventProvider(): DataProvider<OneChatEvent> {
        return EmptyDataProvider()
    }

    @Provides
    fun provideOneChatEventUpdater(): DataUpdater<OneChatEvent> {
        return EmptyDataUpdater()
    }

    @Provides
    @Named(OneChatAdapterNamedType)
    fun provideOneChatAdapter(
        @Named(OneChatEnabledNamedType) oneChatEnabled: Boolean,
        chatSource: LiveChatSource,
        chatMessagesAdapterBinder: ChatMessagesAdapterBinder
    ): ChatAdapter {
        // With this module supplying the flag as false, the when resolves to chatSource.adapter.
        // The selection logic is identical to the one in OneChatModule.
        return when (oneChatEnabled) {
            true -> chatMessagesAdapterBinder.adapter
            false -> chatSource.adapter
        }
    }
}
