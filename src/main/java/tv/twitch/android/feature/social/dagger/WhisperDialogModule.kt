package tv.twitch.android.feature.social.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.StaticDataProvider
import tv.twitch.android.shared.messageinput.pub.EmotePickerLocation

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

    companion object {
        const val CHAT_VIEW_SCREEN_NAME = "ChatViewScreenName"
        const val SUB_SCREEN_NAME = "SubScreenName"
        const val SCREEN_NAME = "ScreenName"
    }
}
