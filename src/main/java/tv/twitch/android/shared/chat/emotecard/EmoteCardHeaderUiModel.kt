/*
 * Immutable display data for the emote card header, including animation-icon visibility.
 */
package tv.twitch.android.shared.chat.emotecard

import tv.twitch.android.core.strings.StringResource

data class EmoteCardHeaderUiModel(
    val emoteName: String,
    val emoteType: StringResource,
    val emoteUrl: String,
    val isEmoteAnimationIconVisible: Boolean,
)
