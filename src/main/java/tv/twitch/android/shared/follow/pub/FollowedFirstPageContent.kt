/*
 * Result of the followed first-page request: clips, live streams and stream paging state;
 * briefCards is mutable and empty unless set afterwards.
 */
package tv.twitch.android.shared.follow.pub

import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.streams.StreamModelContainer
import tv.twitch.android.shared.stories.cards.StoriesCardModel

data class FollowedFirstPageContent(
    var briefCards: List<StoriesCardModel> = listOf(),
    val clips: List<ClipModel>,
    val streams: List<StreamModelContainer.LiveStreamModel>,
    val hasMoreStreams: Boolean,
    val streamsCursor: String?
)
