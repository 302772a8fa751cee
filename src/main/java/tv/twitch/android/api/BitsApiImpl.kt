/*
 * Exposes Bits operations (channel cheer settings, the purchasable bundle catalog, the viewer's
 * balance in a channel, cheer info, global cheer config, and sending a cheer) as RxJava Single
 * results. Each method builds one GraphQL query or mutation from its arguments and hands it to
 * GraphQlService with a parser callback that turns the response data into an app model. Integer
 * channel ids are always turned into strings before they go into a query or input. The class keeps
 * no mutable state of its own, so its methods can be called in any order.
 */
package tv.twitch.android.api

import com.apollographql.apollo3.api.Optional
import com.google.gson.Gson
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.api.parsers.BitsBalanceModelParser
import tv.twitch.android.api.parsers.BitsProductsParser
import tv.twitch.android.api.parsers.ChannelBitsInfoModelParser
import tv.twitch.android.api.parsers.CheerInfoModelParser
import tv.twitch.android.api.parsers.SendCheerParser
import tv.twitch.android.models.bits.BitsBalanceModel
import tv.twitch.android.models.bits.BitsCatalogResponse
import tv.twitch.android.models.bits.ChannelBitsInfoModel
import tv.twitch.android.models.bits.CheerInfoModel
import tv.twitch.android.models.bits.CheermoteDisplayConfig
import tv.twitch.android.models.bits.SendCheerResponse
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.api.pub.bits.BitsApi
import tv.twitch.android.shared.api.pub.bits.GlobalCheerConfigResponse
import tv.twitch.gql.BitsBalanceInChannelQuery
import tv.twitch.gql.BitsProductsQuery
import tv.twitch.gql.ChannelCheerSettingsQuery
import tv.twitch.gql.CheerInfoQuery
import tv.twitch.gql.GlobalCheerConfigQuery
import tv.twitch.gql.SendCheerMutation
import tv.twitch.gql.type.SendCheerInput

class BitsApiImpl @Inject constructor(
    private val gson: Gson,
    private val gqlService: GraphQlService,
    private val cheerInfoModelParser: CheerInfoModelParser,
    private val bitsProductsParser: BitsProductsParser,
    private val bitsBalanceModelParser: BitsBalanceModelParser,
    private val channelBitsInfoModelParser: ChannelBitsInfoModelParser,
    private val sendCheerParser: SendCheerParser
) : BitsApi {
    /**
     * Looks up the channel's cheer settings by id, and channelBitsInfoModelParser maps the
     * response into a ChannelBitsInfoModel.
     */
    override fun getChannelBitsInfo(channelId: Int): Single<ChannelBitsInfoModel> {
        // The trailing true asks for the network first rather than the cache.
        return gqlService.singleForQuery(ChannelCheerSettingsQuery(channelId.toString()), channelBitsInfoModelParser::parseChannelBitsInfoModel, true)
    }

    /**
     * The same experiment flag goes both into the query and into the parser, so the data that is
     * requested and the way it is read always agree.
     */
    override fun getBitsBundleCatalog(isInChevronExperiment: Boolean): Single<BitsCatalogResponse> {
        return gqlService.singleForQuery(BitsProductsQuery(isInChevronExperiment), { data -> bitsProductsParser.parseBitsProducts(data, isInChevronExperiment) }, true)
    }

    override fun getBitsBalance(channelId: Int): Single<BitsBalanceModel> {
        return gqlService.singleForQuery(BitsBalanceInChannelQuery(channelId.toString()), bitsBalanceModelParser::parseBitsBalanceModel, true)
    }

    /**
     * Sends one cheer as a mutation and no cache flag is passed. A new random UUID is made on
     * every call, so two cheers with the same amount, message and channel still carry different
     * ids.
     */
    override fun sendCheer(bitsAmount: Int, bitsMessage: String, channelId: Int): Single<SendCheerResponse> {
        return gqlService.singleForMutation(
            SendCheerMutation(
                SendCheerInput(
                    bits = bitsAmount,
                    targetID = channelId.toString(),
                    id = UUID.randomUUID().toString(),
                    content = bitsMessage
                )
            ),
            sendCheerParser::parseSendCheerResponse
        )
    }

    /**
     * The channel id is wrapped in Optional.Present so the query always includes it. The display
     * config is not sent to the server; it only shapes how the parser builds the cheermotes, and
     * the result is then wrapped in a CheerInfoModel.
     */
    override fun getCheerInfo(
        channelId: Int,
        cheermoteDisplayConfig: CheermoteDisplayConfig
    ): Single<CheerInfoModel> {
        return gqlService.singleForQuery(
            CheerInfoQuery(Optional.Present(channelId.toString())), { data -> CheerInfoModel(cheerInfoModelParser.parseCheerInfoModel(data, cheermoteDisplayConfig)) })
    }

    /**
     * Takes no channel, and the global config is read by the same parser object that handles
     * per-channel cheer info.
     */
    override fun getGlobalCheerConfig(): Single<GlobalCheerConfigResponse> {
        return gqlService.singleForQuery(GlobalCheerConfigQuery(), cheerInfoModelParser::parseGlobalCheerConfig)
    }
}
