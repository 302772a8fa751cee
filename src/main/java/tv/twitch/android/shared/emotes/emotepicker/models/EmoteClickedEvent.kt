/*
 * Models an emote tap as either a plain click or a long click, where a long click also carries the
 * pressed view.
 */
package tv.twitch.android.shared.emotes.emotepicker.models

import android.view.View

sealed class EmoteClickedEvent {
    abstract val clickedEmote: ClickedEmote

    data class Click(override val clickedEmote: ClickedEmote) : EmoteClickedEvent()
    data class LongClick(val emoteView: View, override val clickedEmote: ClickedEmote) : EmoteClickedEvent()
}
