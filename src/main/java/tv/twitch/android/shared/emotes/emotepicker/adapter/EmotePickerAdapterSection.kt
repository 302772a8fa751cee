package tv.twitch.android.shared.emotes.emotepicker.adapter

import tv.twitch.android.core.adapters.ContentAdapterSection
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteHeaderUiModel
import tv.twitch.android.shared.emotes.emotepicker.models.EmotePickerSection

/**
 * One emote set of the picker as a section of its adapter, with the picker tab it belongs to: a
 * set under a channel's name belongs to the channel tab, a set under a fixed title to that
 * title's tab.
 */
class EmotePickerAdapterSection(
    private val header: EmoteHeaderUiModel,
    headerConfig: HeaderConfig,
    items: List<RecyclerAdapterItem>,
) : ContentAdapterSection(headerConfig, items.toMutableList()) {

    val emotePickerSection: EmotePickerSection = when (header) {
        is EmoteHeaderUiModel.EmoteHeaderNamedUiModel -> EmotePickerSection.CHANNEL
        is EmoteHeaderUiModel.EmoteHeaderStringResUiModel -> header.emotePickerSectionType
    }

    /** Whether the set is headed by a channel's name rather than a fixed title. */
    fun isNamedEmoteHeader(): Boolean = header is EmoteHeaderUiModel.EmoteHeaderNamedUiModel
}
