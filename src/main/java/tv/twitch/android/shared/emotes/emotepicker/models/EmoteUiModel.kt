/*
 * Holds what the emote picker needs to show one emote: its id, click payload, asset type, an image
 * descriptor and dimension resources for width and padding. It also builds an accessibility
 * description from the emote's token plus an optional descriptor phrase.
 */
package tv.twitch.android.shared.emotes.emotepicker.models

import android.content.Context
import androidx.annotation.DimenRes
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.models.emotes.EmoteModelAssetType
import tv.twitch.android.shared.emotes.R.dimen

data class EmoteUiModel(
    val id: String,
    val clickedEmote: ClickedEmote,
    val assetType: EmoteModelAssetType,
    val emoteImageDescriptor: EmoteImageDescriptor = EmoteImageDescriptor.NONE,
    val emoteWidthRes: Int = dimen.emote_picker_emote_size,
    @DimenRes val paddingRes: Int? = dimen.emote_picker_emote_padding
){
    fun getContentDescription(context: Context) : String {
        // Unlocked emotes take their token from the wrapped emote model, while locked ones carry
        // the token directly.
        val nameDescription = when (clickedEmote) {
            is ClickedEmote.Unlocked -> clickedEmote.emote.token
            is ClickedEmote.Locked -> clickedEmote.token
        }
        val emoteDescriptorRes = when (emoteImageDescriptor) {
            EmoteImageDescriptor.ANIMATED -> string.emote_picker_emote_animation_indicator_description
            // Locked and heart descriptors share the same lock description.
            EmoteImageDescriptor.LOCKED, EmoteImageDescriptor.HEART -> string.emote_picker_lock_description
            EmoteImageDescriptor.MODIFIABLE -> string.emote_picker_long_click_icon_description
            EmoteImageDescriptor.NONE -> null
        }
        // With NONE only the token is returned. Otherwise the format string gets the token first
        // and the descriptor text second.
        return if (emoteDescriptorRes == null) {
            nameDescription
        } else {
            val stringFormatRes = string.emote_picker_emote_with_descriptor
            context.getString(stringFormatRes).format(
                nameDescription,
                context.getString(emoteDescriptorRes)
            )
        }
    }
}
