package tv.twitch.android.shared.emotes.emotepicker.models

import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.emotes.EmoteModelType
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerTrackingMetadata
import tv.twitch.android.shared.emotes.models.EmoteMessageInput

/**
 * The emote behind a tile of the emote picker. An unlocked emote goes into the message; a locked
 * one opens the upsell card for the channel that owns it.
 */
sealed class ClickedEmote {
    data class Unlocked(
        val emote: EmoteModel,
        val emoteMessageInput: EmoteMessageInput,
        val trackingMetadata: EmotePickerTrackingMetadata? = null,
        val modifiedEmotes: List<Unlocked> = emptyList(),
    ) : ClickedEmote()

    data class Locked(
        val channelId: Int,
        val emoteId: String,
        val token: String,
        val type: EmoteModelType,
    ) : ClickedEmote()

    /**
     * Only an unlocked emote with modified variants opens the modifier picker on a long click.
     */
    fun isModifiableEmote(): Boolean = this is Unlocked && modifiedEmotes.isNotEmpty()
}
