package tv.twitch.android.shared.emotes.emotepicker.models

import androidx.annotation.StringRes

/**
 * The header above a set of emotes in the picker: a channel's name and picture, or a fixed title.
 * Each belongs to a picker tab.
 */
sealed class EmoteHeaderUiModel {
    data class EmoteHeaderNamedUiModel(
        val name: String?,
        val displayName: String?,
        val url: String?,
        val hasHeader: Boolean,
        val isChannelLocked: Boolean,
    ) : EmoteHeaderUiModel()

    data class EmoteHeaderStringResUiModel(
        @StringRes val titleRes: Int,
        val hasToggleOption: Boolean,
        val emotePickerSectionType: EmotePickerSection,
    ) : EmoteHeaderUiModel()
}
