package tv.twitch.android.shared.raidable.channels.list

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.gql.GetRecommendedRaidableChannelsQuery

/**
 * Provides access to getting recommended raidable channels.
 */
class RaidableChannelsApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val raidableChannelResponseParser: RaidableChannelResponseParser,
    private val freeformTagsExperiment: FreeformTagsExperiment
) {

    /**
     * Initiates a request to fetch raidable channels recommended for the given channel [channelName].
     */
    fun fetchRaidableChannels(channelName: String): Single<List<StreamModel>> =
        graphQlService.singleForQuery(
            query = GetRecommendedRaidableChannelsQuery(
                channelName = channelName,
                includesFreeformTags = freeformTagsExperiment.isFreeformTagsEnabled()
            ),
            transformer = raidableChannelResponseParser::parseRecommendedRaidableChannels
        )
}
