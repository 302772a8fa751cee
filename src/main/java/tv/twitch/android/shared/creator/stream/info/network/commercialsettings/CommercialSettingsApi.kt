/*
 * Wraps two GraphQL calls on a channel's ads: one starts an ad break of a given length and one
 * reads the channel's maximum ad break length. Both turn the integer channel id into a string and
 * pass a transformer that maps the response data to an app-level result.
 */
package tv.twitch.android.shared.creator.stream.info.network.commercialsettings

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.models.CommercialSettingsModel
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.ChannelSettingsModelQuery
import tv.twitch.gql.StartAdMutation
import tv.twitch.gql.type.StartAdErrorCode
import tv.twitch.gql.type.StartAdInput

class CommercialSettingsApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val commercialSettingsModelParser: CommercialSettingsModelParser
) {

    fun runCommercial(channelId: Int, length: Int): Single<StartAdResponseCode> {
        // The length is wrapped as a present optional, so it is always included in the mutation
        // input.
        val input = StartAdInput(channelId.toString(), Optional.Present(length))
        // The result depends only on the error code, and the safe-call chain means a missing
        // startAd, error or code all reach the null branch and count as success.
        return graphQlService.singleForMutation(
            StartAdMutation(input),
            transformer = { data ->
                parseChannelStartAdErrorCode(data.startAd?.error?.code)
            }
        )
    }

    /**
     * Parsing is left to the injected parser, which maps the query data to the model.
     */
    fun getCommercialSettings(channelId: Int): Single<CommercialSettingsModel> =
        graphQlService.singleForQuery(
            ChannelSettingsModelQuery(channelId.toString()),
            transformer = commercialSettingsModelParser::parseCommercialSettingsModel
        )

    /**
     * Any enum value not listed here falls to UNCAUGHT_UNKNOWN_ERROR, which stays separate from
     * the server's own UNKNOWN_ERROR.
     */
    private fun parseChannelStartAdErrorCode(code: StartAdErrorCode?): StartAdResponseCode {
        return when (code) {
            // No error code means the ad was started
            null -> StartAdResponseCode.SUCCESS
            StartAdErrorCode.RATE_LIMITED -> StartAdResponseCode.RATE_LIMITED
            StartAdErrorCode.USER_NOT_AUTHORIZED -> StartAdResponseCode.USER_NOT_AUTHORIZED
            StartAdErrorCode.UNKNOWN_ERROR -> StartAdResponseCode.UNKNOWN_ERROR
            else -> StartAdResponseCode.UNCAUGHT_UNKNOWN_ERROR
        }
    }
}
