package tv.twitch.android.feature.social.dagger

import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.StaticDataProvider
import tv.twitch.android.shared.messageinput.pub.EmotePickerLocation

class WhisperDialogModule {
    @Named
    fun provideChatViewScreenName(): String {
        return "whisper_dialog"
    }

    /**
     * The sub-screen name is empty, while both screen-name providers supply the same
     * "whisper_dialog" value.
     */
    @Named
    fun provideSubScreen(): String {
        return ""
    }

    @Named
    fun provideScreenName(): String {
        return "whisper_dialog"
    }

    /**
     * The whisper dialog's emote picker always gets the fixed Whispers location.
     */
    fun providesEmotePickerLocationDataProvider(): DataProvider<EmotePickerLocation> {
        return StaticDataProvider(EmotePickerLocation.Whispers)
    }
}
