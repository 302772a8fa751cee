/*
 * Maps each emote list kind to the dimension resource for its grid column width, which
 * createEmoteListViewDelegate passes to SpanCountStrategy.MaxItemWidth.
 */
package tv.twitch.android.shared.ui.elements.list

import tv.twitch.android.core.resources.R

enum class EmoteWidth(val marginResId: Int) {
    CREATOR_BRIEFS_EMOTE_PICKER(R.dimen.creator_briefs_emote_palette_column_width),
    SUBSCRIBER_EMOTES(R.dimen.subscriber_emote_palette_column_width),
    EMOTE_PICKER(R.dimen.emote_palette_column_width)
}
