/*
 * Joins an emote selection, itself an emote paired with a string, and the composition type into
 * one nested Pair.
 */
package tv.twitch.android.shared.stories.composition

import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType

internal val EmoteSelectionWithCompositionType = { emoteInfo: Pair<EmoteModel, String>, compositionType: CreatorBriefCompositionType ->
    emoteInfo to compositionType
}
