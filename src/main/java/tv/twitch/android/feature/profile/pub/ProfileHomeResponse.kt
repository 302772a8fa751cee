/*
 * Holds the data for a profile's home tab, as returned by ProfileApi.getHomeTab.
 */
package tv.twitch.android.feature.profile.pub

import tv.twitch.android.models.GameModel
import tv.twitch.android.models.VodOrClip
import tv.twitch.android.models.profile.ProfileHomeStreamer
import tv.twitch.android.models.profile.ProfileHomeTopVideoShelfType
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel

/**
 * The top video shelf fields and the single-item fields (team, trailer, highlight, live stream,
 * color) are nullable. Every list except topVideoShelf is non-null, though it may be empty.
 * creatorColorHex stays an unparsed string.
 */
data class ProfileHomeResponse(
    val userDisplayName: String,
    val topVideoShelfTitle: String?,
    val topVideoShelfType: ProfileHomeTopVideoShelfType?,
    val topVideoShelf: List<VodOrClip>?,
    val otherStreamersShelf: List<ProfileHomeStreamer>,
    val teamName: String?,
    val trailer: VodModel?,
    val mostRecentBroadcasts: List<VodModel>,
    val endorsedChannels: List<StreamModel>,
    val isFollowing: Boolean,
    val isSubscribed: Boolean,
    val recentlyStreamedCategories: List<GameModel>,
    val recentHighlight: VodModel?,
    val currentLiveStream: StreamModel?,
    val creatorColorHex: String?,
)
