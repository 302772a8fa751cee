package tv.twitch.android.feature.stories.theatre.mentions

import android.graphics.PointF
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel

/**
 * A tapped mention sticker: the mentioned user, and where the tap was (for placing the tooltip).
 */
data class SelectedMentionData(
    val userInfo: CreatorBriefCreatorInfoModel,
    val touchPoint: PointF,
)
