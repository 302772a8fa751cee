package tv.twitch.android.shared.chat.network.hypetrain

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.chat.pub.api.HypeTrainApi
import tv.twitch.android.shared.chat.pub.model.HypeTrainResponse
import tv.twitch.gql.GetHypeTrainExecutionV2Query
import tv.twitch.gql.HypeTrainExecutionQuery

/**
 * Implementation for HypeTrainApi that wraps the Gql service to fetch hype trains
 */
class HypeTrainApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val gqlParser: HypeTrainGqlParser,
    private val experimentHelper: ExperimentHelper
) : HypeTrainApi {

    /**
     * Fetch a hype train execution
     * @param channelId The ID of the channel for which to fetch the hype train
     * @return Gql request that will result in the hype train response
     */
    override fun getHypeTrain(channelId: String, shouldReturnExecution: Boolean): Single<HypeTrainResponse> {
        // The experiment is checked on every call rather than once at construction, so a rollout
        // group change applies from the next fetch. Both branches take the same arguments and
        // produce a HypeTrainResponse, so callers cannot tell which query ran. Each query must
        // stay paired with its own parser method.
        return when {
            experimentHelper.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_V2_ROLLOUT) -> gqlService.singleForQuery(
                GetHypeTrainExecutionV2Query(channelId, shouldReturnExecution),
                { response ->
                    gqlParser.parseHypeTrainV2Response(response)
                },
                networkFirst = false
            )
            else -> gqlService.singleForQuery(
                HypeTrainExecutionQuery(channelId, shouldReturnExecution),
                { response ->
                    gqlParser.parseHypeTrainResponse(response)
                },
                networkFirst = false
            )
        }
    }
}
