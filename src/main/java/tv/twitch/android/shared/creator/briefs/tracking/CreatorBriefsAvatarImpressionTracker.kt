/*
 * Reports impressions and clicks of story avatars to the shared item impression tracker. Each
 * event is tagged with section "avatar", the item's position, and a subsection derived from the
 * avatar's story status by the private mapper at the end.
 */
package tv.twitch.android.shared.creator.briefs.tracking

import javax.inject.Inject
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStoryStatus
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.NavTag
import tv.twitch.android.shared.analytics.ItemImpressionTracker

class CreatorBriefsAvatarImpressionTracker @Inject constructor(
    private val sharedImpressionTracker: ItemImpressionTracker
) {
    /**
     * The status may be null here, and then itemSubsection is sent as null rather than "none". The
     * click method below always has a status.
     */
    fun trackStoriesAvatarItemDisplay(
        itemTrackingId: String,
        itemPage: String,
        index: Int,
        status: AvatarStoryStatus?,
        navTag: NavTag,
    ) {
        sharedImpressionTracker.trackItemImpression(
            ItemImpressionTrackingInfo(
                itemPage = itemPage,
                section = "avatar",
                itemSubsection = status?.toItemSubsectionTrackingString(),
                itemPosition = index,
                itemTrackingId = itemTrackingId,
                navTag = navTag
            )
        )
    }

    fun trackStoriesAvatarItemClick(
        itemTrackingId: String,
        itemPage: String,
        index: Int,
        storyStatus: AvatarStoryStatus,
        navTag: NavTag,
    ) {
        sharedImpressionTracker.trackItemClick(
            ItemImpressionTrackingInfo(
                itemPage = itemPage,
                section = "avatar",
                itemSubsection = storyStatus.toItemSubsectionTrackingString(),
                itemPosition = index,
                itemTrackingId = itemTrackingId,
                navTag = navTag
            )
        )
    }

    /**
     * Drops the halo size difference: UNSEEN and UNSEEN_LARGER_HALO both report "unseen_stories",
     * and the two seen values both report "seen_stories". Because the when is exhaustive, any new
     * status value must be mapped here.
     */
    private fun AvatarStoryStatus.toItemSubsectionTrackingString(): String {
        return when (this) {
            AvatarStoryStatus.UNSEEN_LARGER_HALO, AvatarStoryStatus.UNSEEN -> "unseen_stories"
            AvatarStoryStatus.SEEN_LARGER_HALO, AvatarStoryStatus.SEEN -> "seen_stories"
            AvatarStoryStatus.NONE -> "none"
        }
    }
}
