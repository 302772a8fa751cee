/*
 * Converts ProfileHomeQuery.Data into a ProfileHomeResponse. Each vod, clip, stream, game and user
 * fragment goes to the matching injected core parser, and entries the parser returns null for are
 * dropped. Only the first video shelf is read; when it yields no items and the user has top clips,
 * the clips take its place. Missing streamer, category, broadcast and endorsement lists become
 * empty lists, while the top shelf passes through as null or empty when neither source has items.
 */
package tv.twitch.android.feature.profile.network

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.core.apollo.schema.CoreUserModelParser
import tv.twitch.android.core.apollo.schema.CoreVodModelParser
import tv.twitch.android.feature.profile.pub.ProfileHomeResponse
import tv.twitch.android.models.VodOrClip
import tv.twitch.android.models.profile.ProfileHomeStreamer
import tv.twitch.android.models.profile.ProfileHomeTopVideoShelfType
import tv.twitch.gql.ProfileHomeQuery
import tv.twitch.gql.type.VideoShelfType

/**
 * Maps the channel home query to the home tab's sections. The trailer is shown until the viewer
 * has watched it (the video has a viewing history), unless the caller forces it.
 */
class ProfileHomeParser @Inject constructor(
    private val vodModelParser: CoreVodModelParser,
    private val clipModelParser: CoreClipModelParser,
    private val streamModelParser: CoreStreamModelParser,
    private val gameModelParser: CoreGameModelParser,
    private val userModelParser: CoreUserModelParser
) {

    /**
     * channelId is used only in the error message when the user is missing.
     */
    fun parseProfileHomeQuery(
        data: ProfileHomeQuery.Data,
        channelId: String,
        forceShowChannelTrailer: Boolean
    ): ProfileHomeResponse {
        // A missing user throws IllegalStateException out to the caller instead of returning a
        // partial response.
        val user = data.user ?: throw IllegalStateException("No user for channel $channelId")

        // Any shelves after the first are ignored.
        val shelf = user.videoShelves?.edges?.firstOrNull()?.node
        // An item becomes a Vod when its video fragment parses, otherwise a Clip when its clip
        // fragment parses; an item that is neither is dropped.
        val shelfItems = shelf?.items?.mapNotNull { item ->
            item.onVideo?.let { vodModelParser.parseVodModel(it.vodModelFragment) }?.let { VodOrClip.Vod(it) }
                ?: item.onClip?.let { clipModelParser.parseClipModel(it.clipModelFragment) }?.let { VodOrClip.Clip(it) }
        }
        // Edges whose clip fails to parse are dropped.
        val topClips = user.clips?.edges?.mapNotNull { clipModelParser.parseClipModel(it.node?.clipModelFragment) }
            ?.map { VodOrClip.Clip(it) }
        // Without a video shelf, the channel's top clips fill the top shelf.
        val useClips = shelfItems.isNullOrEmpty() && !topClips.isNullOrEmpty()

        // With forceShowChannelTrailer false, a trailer whose viewing history has an updatedAt is
        // left out; a missing self or history counts as unwatched.
        val trailerVideo = user.channel?.trailer?.video
        val trailer = trailerVideo
            ?.takeIf { forceShowChannelTrailer || it.self?.viewingHistory?.updatedAt == null }
            ?.let { vodModelParser.parseVodModel(it.vodModelFragment) }

        // The streamer and category shelves both come from the channel's home shelves; without a
        // channel or home, both lists are empty.
        val shelves = user.channel?.home?.shelves
        return ProfileHomeResponse(
            userDisplayName = user.displayName,
            topVideoShelfTitle = if (useClips) null else shelf?.title,
            topVideoShelfType = when {
                // Example: a TOP_CLIPS shelf with three clips gives TopClipsShelf and keeps the
                // shelf's title; an empty shelf with five top clips also gives TopClipsShelf, but
                // with a null title.
                useClips -> ProfileHomeTopVideoShelfType.TopClipsShelf
                // No shelf and no substitute clips means the response has no shelf type.
                shelf == null -> null
                // Any shelf type other than TOP_CLIPS counts as a VODs shelf.
                shelf.type == VideoShelfType.TOP_CLIPS -> ProfileHomeTopVideoShelfType.TopClipsShelf
                else -> ProfileHomeTopVideoShelfType.TopVodsShelf
            },
            topVideoShelf = if (useClips) topClips else shelfItems,
            otherStreamersShelf = shelves?.streamerShelf?.edges.orEmpty().mapNotNull { edge ->
                edge.node?.let { node ->
                    userModelParser.fromUserModelFragment(node.userModelFragment)?.let {
                        // The viewer count is null when the streamer has no stream.
                        ProfileHomeStreamer(it, node.stream?.viewersCount)
                    }
                }
            },
            teamName = user.primaryTeam?.displayName,
            trailer = trailer,
            mostRecentBroadcasts = user.pastBroadcasts?.edges.orEmpty()
                .mapNotNull { vodModelParser.parseVodModel(it.node?.vodModelFragment) },
            endorsedChannels = user.endorsedChannels?.edges.orEmpty().mapNotNull {
                // An endorsed channel stays only when its owner has a stream that parses.
                streamModelParser.parseStreamModel(it.node.owner?.stream?.streamModelWithFreeformTagsFragment?.streamModelFragment)
            },
            isFollowing = user.self?.follower != null,
            isSubscribed = user.self?.subscriptionBenefit != null,
            recentlyStreamedCategories = shelves?.categoryShelf?.edges.orEmpty()
                .mapNotNull { gameModelParser.parseGameModel(it.node?.gameModelFragment) },
            recentHighlight = user.recentHighlight?.edges?.firstOrNull()?.node
                ?.let { vodModelParser.parseVodModel(it.vodModelFragment) },
            currentLiveStream = streamModelParser.parseStreamModel(user.stream?.streamModelWithFreeformTagsFragment?.streamModelFragment),
            creatorColorHex = user.primaryColorHex
        )
    }
}
