/*
 * Pairs one emote section header with the emote models listed under it.
 */
package tv.twitch.android.shared.emotes.emotepicker.models

data class EmoteUiSet(val header: EmoteHeaderUiModel, val emotes: List<EmoteUiModel>)
