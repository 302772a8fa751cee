/*
 * Models the sections of the following page as one sealed family of types, each wrapping a single
 * list of its own item type. Each variant answers isEmpty from its list, so code can skip or count
 * sections without knowing which kind it holds. A `when` over the sealed class must cover every
 * variant, so adding a section forces every such `when` to handle it.
 */
package tv.twitch.android.feature.followed.model

import tv.twitch.android.models.FollowedUserModel
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.streams.StreamModelContainer
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.schedule.pub.ScheduleDetailResponse
import tv.twitch.android.shared.stories.cards.StoriesCardModel

sealed class FollowingContentItemCollection {
    /**
     * Each variant must report whether its list has no items, and FollowingContentResponse relies
     * on this to decide whether the whole page is empty.
     */
    abstract fun isEmpty(): Boolean

    data class ResumeWatching(val vods: List<VodModel>) : FollowingContentItemCollection() {
        override fun isEmpty(): Boolean = vods.isEmpty()
    }

    data class UpcomingStreams(val upcomingStreams: List<ScheduleDetailResponse>) : FollowingContentItemCollection() {
        override fun isEmpty(): Boolean = upcomingStreams.isEmpty()
    }

    data class LiveChannels(val streams: List<StreamModelContainer.LiveStreamModel>) : FollowingContentItemCollection() {
        override fun isEmpty(): Boolean = streams.isEmpty()
    }

    /**
     * Recommended channels hold RecommendationStreamModel items, a different StreamModelContainer
     * type from the LiveStreamModel items in LiveChannels.
     */
    data class RecommendedLiveChannels(val recs: List<StreamModelContainer.RecommendationStreamModel>) : FollowingContentItemCollection() {
        override fun isEmpty(): Boolean = recs.isEmpty()
    }

    data class OfflineChannels(val channels: List<FollowedUserModel>) : FollowingContentItemCollection() {
        override fun isEmpty(): Boolean = channels.isEmpty()
    }

    data class FeaturedClips(val clips: List<ClipModel>) : FollowingContentItemCollection() {
        override fun isEmpty(): Boolean = clips.isEmpty()
    }

    data class CreatorBriefs(val briefs: List<StoriesCardModel>) : FollowingContentItemCollection() {
        override fun isEmpty(): Boolean = briefs.isEmpty()
    }

    data class Categories(val categories: List<GameModel>) : FollowingContentItemCollection() {
        override fun isEmpty(): Boolean = categories.isEmpty()
    }
}
