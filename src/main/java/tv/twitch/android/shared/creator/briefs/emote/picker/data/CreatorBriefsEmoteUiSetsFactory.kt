/*
 * Turns the filtered emote sets into at most two picker sections. The channel section is built
 * from owner sets and the Twitch emotes section from generic sets. Each section merges the emotes
 * of every set of its type, and a section with no emotes is left out. Every emote becomes a UI
 * model that wraps an Unlocked clicked emote, so each one can be picked.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.data

import javax.inject.Inject
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.shared.emotes.emotepicker.models.ClickedEmote
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteHeaderUiModel
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteImageDescriptor
import tv.twitch.android.shared.emotes.emotepicker.models.EmotePickerSection
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteUiModel
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteUiSet
import tv.twitch.android.shared.emotes.models.EmoteMessageInput

class CreatorBriefsEmoteUiSetsFactory @Inject constructor() {

    fun createEmoteUiSets(emoteSets: List<EmoteSet>): List<EmoteUiSet> {
        // listOfNotNull drops empty sections, and the channel section always comes first whatever
        // the input order. For example, a user with no channel emotes gets one list that holds
        // only the global section.
        return listOfNotNull(
            getChannelUiSet(emoteSets),
            getGlobalUiSet(emoteSets)
        )
    }

    private fun getChannelUiSet(emoteSets: List<EmoteSet>): EmoteUiSet? {
        // All owner sets are combined under a single "my channel" header.
        return flatMapEmoteUiModels(
            emoteSets.filterIsInstance(EmoteSet.OwnerEmoteSet::class.java)
        ).takeIf { it.isNotEmpty() }?.let {
            EmoteUiSet(
                header = EmoteHeaderUiModel.EmoteHeaderStringResUiModel(StringsR.string.my_channel, false, EmotePickerSection.ALL),
                emotes = it
            )
        }
    }

    private fun getGlobalUiSet(emoteSets: List<EmoteSet>): EmoteUiSet? {
        return flatMapEmoteUiModels(
            emoteSets.filterIsInstance(EmoteSet.GenericEmoteSet::class.java)
        ).takeIf { it.isNotEmpty() }?.let {
            EmoteUiSet(
                header = EmoteHeaderUiModel.EmoteHeaderStringResUiModel(StringsR.string.emote_picker_twitch_emotes, false, EmotePickerSection.ALL),
                emotes = it
            )
        }
    }

    private fun flatMapEmoteUiModels(emoteSets: List<EmoteSet>): List<EmoteUiModel> {
        // The order is kept: sets in input order, then the emotes within each set.
        return emoteSets.flatMap { it.emotes }.map { it.toUiModel() }
    }

    /**
     * Every emote is marked unlocked. Its message input uses the emote token as its code and is
     * never flagged as recently used. It gets no image descriptor and a fixed width and padding.
     */
    private fun EmoteModel.toUiModel(): EmoteUiModel {
        return EmoteUiModel(
            id = id,
            clickedEmote = ClickedEmote.Unlocked(
                this,
                EmoteMessageInput(
                    code = token,
                    id = id,
                    isFromRecentlyUsed = false
                )
            ),
            assetType = assetType,
            emoteImageDescriptor = EmoteImageDescriptor.NONE,
            emoteWidthRes = R.dimen.emote_2x_image_dimen,
            paddingRes = R.dimen.default_margin_large
        )
    }
}
