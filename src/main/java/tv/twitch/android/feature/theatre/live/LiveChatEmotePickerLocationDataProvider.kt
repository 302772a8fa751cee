/*
 * Derives the emote picker location from the chat mode. It maps each ChatModeMetadata emitted by
 * the injected provider to an EmotePickerLocation, one for one and in emission order. The two
 * one-chat modes keep matching locations.
 */
package tv.twitch.android.feature.theatre.live

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.shared.messageinput.pub.EmotePickerLocation
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

class LiveChatEmotePickerLocationDataProvider @Inject constructor(
    private val chatModeMetadataProvider: DataProvider<ChatModeMetadata>,
) : DataProvider<EmotePickerLocation> {
    override fun dataObserver(): Flowable<EmotePickerLocation> = chatModeMetadataProvider
        .dataObserver()
        .map { chatModeMetadata ->
            when (chatModeMetadata) {
                ChatModeMetadata.OneChatExpanded -> EmotePickerLocation.OneChatExpanded
                ChatModeMetadata.OneChatCompact -> EmotePickerLocation.OneChatCompact
                // Column chat and no chat both fall back to the channel location. Since this when
                // is an exhaustive expression without else, adding a ChatModeMetadata case will
                // not compile until it gets a branch here.
                ChatModeMetadata.ColumnChat,
                ChatModeMetadata.NoChat,
                -> EmotePickerLocation.Channel
            }
        }
}
