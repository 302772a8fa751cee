package tv.twitch.android.feature.social.dagger

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.StaticDataProvider
import tv.twitch.android.shared.messageinput.pub.EmotePickerLocation
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.creator.briefs.emote.picker.data.dagger.chatNoOp.NoOpChatPropertiesProvider

@Module
class WhisperDialogModule {
    @Provides
    @Named(CHAT_VIEW_SCREEN_NAME)
    fun provideChatViewScreenName(): String {
        return "whisper_dialog"
    }

    /**
     * The sub-screen name is empty, while both screen-name providers supply the same
     * "whisper_dialog" value.
     */
    @Provides
    @Named(SUB_SCREEN_NAME)
    fun provideSubScreen(): String {
        return ""
    }

    @Provides
    @Named(SCREEN_NAME)
    fun provideScreenName(): String {
        return "whisper_dialog"
    }

    /**
     * The whisper dialog's emote picker always gets the fixed Whispers location.
     */
    @Provides
    fun providesEmotePickerLocationDataProvider(): DataProvider<EmotePickerLocation> {
        return StaticDataProvider(EmotePickerLocation.Whispers)
    }

    /**
     * The screen that the emote picker's upsell reports name.
     */
    @Provides
    @Named("screenName")
    fun provideEmotePickerScreenName(): String = "whisper_dialog"

    /**
     * A whisper is in no channel's chat: the emote picker gets no chat's properties.
     */
    @Provides
    fun provideChatPropertiesProvider(provider: NoOpChatPropertiesProvider): IChatPropertiesProvider = provider

    /**
     * The thread's names and messages are styled in the activity's own theme.
     */
    @Provides
    fun provideContextWrapper(activity: FragmentActivity): ContextWrapper = activity

    companion object {
        const val CHAT_VIEW_SCREEN_NAME = "ChatViewScreenName"
        const val SUB_SCREEN_NAME = "SubScreenName"
        const val SCREEN_NAME = "ScreenName"
    }
}
