/*
 * Converts GraphQL query data for channel, game, followed and resume-watching videos into the
 * app's response models. Every path extracts each edge's vodModelFragment and hands it to
 * CoreVodModelParser, and models that yield null are dropped. Paged results go through
 * parseVodsListFragment, which also takes the pagination cursor and the next-page flag. For resume
 * watching, a map is filled while the list is built, so each returned model is paired with its
 * watch history.
 */
package tv.twitch.android.shared.player.network.vod

import javax.inject.Inject

import tv.twitch.android.core.apollo.schema.CoreVodModelParser
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.models.resumewatching.ResumeWatchingResponse
import tv.twitch.android.models.resumewatching.ResumeWatchingVodHistory
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.models.videos.VodResponse
import tv.twitch.gql.ChannelVodsQuery
import tv.twitch.gql.FollowedVodsQuery
import tv.twitch.gql.GameVodsQuery
import tv.twitch.gql.ResumeWatchingVideosQuery
import tv.twitch.gql.fragment.VideoConnectionFragment

class VodModelParser @Inject constructor(
    private val coreVodModelParser: CoreVodModelParser
) {
    fun parseResumeWatchingResponse(data: ResumeWatchingVideosQuery.Data): ResumeWatchingResponse {
        // Filled as a side effect of the mapNotNull below. The list argument is evaluated first,
        // so the map is complete when the response is built.
        val videoHistoryMap = mutableMapOf<VodModel, ResumeWatchingVodHistory>()

        return ResumeWatchingResponse(
            data.currentUser?.viewedVideos?.edges?.mapNotNull { transformToVodModelAndRecordTimestamp(it, videoHistoryMap) }.orEmpty(),
            videoHistoryMap
        )
    }

    /**
     * A missing user or video connection gives an empty list, a null cursor and hasNextPage false.
     */
    fun parseVodsListResponse(data: ChannelVodsQuery.Data, vodRequestType: VodRequestType): VodsListResponse {
        val videoEdge = data.user?.videos?.videoConnectionFragment
        return parseVodsListFragment(videoEdge, vodRequestType)
    }

    fun parseGameVodsListResponse(data: GameVodsQuery.Data, vodRequestType: VodRequestType): VodsListResponse {
        val videoEdge = data.game?.videos?.videoConnectionFragment
        return parseVodsListFragment(videoEdge, vodRequestType)
    }

    fun parseFollowedVodsListResponse(data: FollowedVodsQuery.Data, vodRequestType: VodRequestType): VodsListResponse {
        val videoEdge = data.currentUser?.followedVideos?.videoConnectionFragment
        return parseVodsListFragment(videoEdge, vodRequestType)
    }

    /**
     * Missing game data or edges gives an empty list. Null edges or nodes become null fragments,
     * and their null parse results are dropped.
     */
    fun parseVodResponse(data: GameVodsQuery.Data): VodResponse {
        val vodResponse = VodResponse()
        val videoEdges = data.game?.videos?.videoConnectionFragment?.edges?.map {
            it?.node?.vodModelFragment
        } ?: emptyList()

        vodResponse.vods = videoEdges.mapNotNull {
            coreVodModelParser.parseVodModel(it)
        }

        return vodResponse
    }

    /**
     * Same extraction as the game overload, reading from the user's videos.
     */
    fun parseVodResponse(data: ChannelVodsQuery.Data): VodResponse {
        val vodResponse = VodResponse()
        val videoEdges = data.user?.videos?.videoConnectionFragment?.edges?.map {
            it?.node?.vodModelFragment
        } ?: emptyList()

        vodResponse.vods = videoEdges.mapNotNull {
            coreVodModelParser.parseVodModel(it)
        }

        return vodResponse
    }

    private fun parseVodsListFragment(videoEdge: VideoConnectionFragment?, requestType: VodRequestType): VodsListResponse {
        val videoEdges = videoEdge?.edges?.map {
            it?.node?.vodModelFragment
        }?.mapNotNull {
            coreVodModelParser.parseVodModel(it)
        }
        // Grab the last cursor in list for pagination
        val cursor = videoEdge?.edges?.lastOrNull()?.cursor
        // Grab the has next page boolean for pagination
        val hasNextPage = videoEdge?.pageInfo?.hasNextPage == true
        return VodsListResponse(
            requestType,
            videoEdges.orEmpty(),
            cursor,
            hasNextPage
        )
    }

    /**
     * Returns null, recording nothing, when the edge's model can't be parsed. A later edge whose
     * model is equal as a map key replaces the earlier entry.
     */
    private fun transformToVodModelAndRecordTimestamp(
        edge: ResumeWatchingVideosQuery.Edge?,
        map: MutableMap<VodModel, ResumeWatchingVodHistory>
    ): VodModel? {
        val vodModel = coreVodModelParser.parseVodModel(edge?.node?.vodModelFragment)
        return vodModel?.also {
            val updatedAt = edge?.history?.updatedAt.orEmpty()
            map[it] = ResumeWatchingVodHistory(
                edge?.history?.position ?: 0,
                updatedAt
            )
        }
    }
}
