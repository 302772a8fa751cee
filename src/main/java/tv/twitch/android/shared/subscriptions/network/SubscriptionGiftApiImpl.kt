/*
 * Implements SubscriptionGiftApi on top of GraphQlService. Each method builds one GraphQL query or
 * mutation from its arguments and passes the response data to GiftSubscriptionModelParser, so
 * callers get the parsed model as an RxJava Single. The class holds only its two injected
 * collaborators and no mutable state, so its calls may come in any order. Reading gift settings
 * and updating them both resolve to GiftSubSettings through a parser method of the same name.
 */
package tv.twitch.android.shared.subscriptions.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.subscriptions.pub.SubscriptionGiftApi
import tv.twitch.android.shared.subscriptions.pub.models.gifts.CommunityGiftSubscriptionProductModel
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftSubInfo
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftSubSettings
import tv.twitch.android.shared.subscriptions.pub.models.gifts.StandardGiftSubscriptionResponse
import tv.twitch.gql.CommunityGiftCancelMutation
import tv.twitch.gql.CommunityGiftSubscriptionQuery
import tv.twitch.gql.StandardGiftSubscriptionQuery
import tv.twitch.gql.UserGiftedSubSettingsMutation
import tv.twitch.gql.UserGiftedSubSettingsQuery
import tv.twitch.gql.type.CancelSubscriptionGiftInput
import tv.twitch.gql.type.UpdateUserSubscriptionSettingsInput

@Singleton
class SubscriptionGiftApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val giftSubscriptionModelParser: GiftSubscriptionModelParser
) : SubscriptionGiftApi {

    /**
     * channelId is a non-null String, so presentIfNotNull always wraps it as Present and the query
     * always carries a channel filter; only recipientLogin is passed positionally.
     */
    override fun getStandardGiftOffers(channelId: String, recipientLogin: String): Single<StandardGiftSubscriptionResponse> {
        val query = StandardGiftSubscriptionQuery(
            recipientLogin,
            channelId = Optional.presentIfNotNull(channelId)
        )

        return gqlService.singleForQuery(
            query,
            { data -> giftSubscriptionModelParser.parseStandardGiftSubscriptionResponse(data) },
            true
        )
    }

    override fun getSubProductsForCommunityGifting(channelId: Int): Single<List<CommunityGiftSubscriptionProductModel>> {
        // The numeric channel id is sent as its decimal text, so 1234 becomes "1234", and it is
        // always Present because an Int is never null.
        val query = CommunityGiftSubscriptionQuery(Optional.presentIfNotNull(channelId.toString()))

        return gqlService.singleForQuery(
            query,
            { data -> giftSubscriptionModelParser.parseCommunityGiftSubscriptionResponse(data) }
        )
    }

    /**
     * originId goes to originID and productId to productID. A missing cancelSubscriptionGift or
     * gift reaches the parser as null and does not fail here.
     */
    override fun cancelGiftSubscription(originId: String, productId: String): Single<GiftSubInfo> =
        gqlService.singleForMutation(
            mutation = CommunityGiftCancelMutation(
                input = CancelSubscriptionGiftInput(
                    originID = originId,
                    productID = productId
                )
            ),
            { data -> giftSubscriptionModelParser.parseGiftInfo(data.cancelSubscriptionGift?.gift) }
        )

    override fun getUserGiftSubSettings(): Single<GiftSubSettings> {
        // The query takes no arguments, so the settings it reads are those of whoever the GraphQL
        // session belongs to.
        return gqlService.singleForQuery(
            UserGiftedSubSettingsQuery(),
            { data -> giftSubscriptionModelParser.parseCommunityGiftSubSettings(data) }
        )
    }

    override fun updateUserGiftSubSettings(giftsToFollowedChannelsOnly: Boolean, isGiftCountHidden: Boolean): Single<GiftSubSettings> {
        // The mutation result is parsed by the same-named parser method as the query, so an update
        // returns the new settings in the same GiftSubSettings shape.
        return gqlService.singleForMutation(
            UserGiftedSubSettingsMutation(
                input = UpdateUserSubscriptionSettingsInput(
                    giftsInFollowedChannelsOnly = Optional.Present(giftsToFollowedChannelsOnly),
                    isGiftCountHidden = Optional.Present(isGiftCountHidden)
                )
            ),
            { data -> giftSubscriptionModelParser.parseCommunityGiftSubSettings(data) }
        )
    }

}
