/*
 * Holds the creator and brief the theatre currently shows; either is null when unset.
 */
package tv.twitch.android.shared.creator.briefs.theatre.data.model

import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel

data class BriefTheatreState(
    val activeCreator: CreatorBriefCreatorInfoModel? = null,
    val activeBrief: CreatorBrief? = null
)
