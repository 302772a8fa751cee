/*
 * Wires the one chat enabled case: a Twitch-themed context that always resolves night-mode
 * resources, and a chat adapter chosen by the injected one chat flag.
 */
package tv.twitch.android.shared.one.chat.dagger

import android.content.ContextWrapper
import android.content.res.Configuration
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.chat.adapter.ChatAdapter
import tv.twitch.android.shared.chat.messages.legacy.LiveChatSource
import tv.twitch.android.shared.chat.messages.refactor.ChatMessagesAdapterBinder

@Module
class OneChatModule {

    @Provides
    fun provideContextWrapper(
        activity: FragmentActivity,
    ): ContextWrapper {
        return ContextThemeWrapper(activity, R.style.Theme_Twitch)
            .apply {
                // The override has to be applied before the wrapper's resources are first read,
                // which is why it runs inside apply right after construction. It forces
                // UI_MODE_NIGHT_YES regardless of the device's dark-mode setting.
                applyOverrideConfiguration(
                    Configuration().apply {
                        uiMode = Configuration.UI_MODE_NIGHT_YES
                    }
                )
            }
    }

    @Provides
    @Named(OneChatAdapterNamedType)
    fun provideOneChatAdapter(
        @Named(OneChatEnabledNamedType) oneChatEnabled: Boolean,
        chatSource: LiveChatSource,
        chatMessagesAdapterBinder: ChatMessagesAdapterBinder
    ): ChatAdapter {
        // true selects the adapter held by ChatMessagesAdapterBinder, and false selects the one
        // held by LiveChatSource.
        return when (oneChatEnabled) {
            true -> chatMessagesAdapterBinder.adapter
            false -> chatSource.adapter
        }
    }
}
