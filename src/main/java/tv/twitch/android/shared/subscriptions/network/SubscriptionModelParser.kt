/*
 * Converts generated GraphQL query and mutation data into this module's models: a channel's
 * products response, a do-not-renew result and a page of the current user's subscription benefits.
 * Each product is built by parseProduct, which hands offers to SubscriptionOfferParser, platforms
 * to SubscriptionPlatformParser and dates to CoreDateUtil, and uses parseEmoteSet and
 * parseModifier for the emote fields. The benefit page path is separate:
 * parseSubscriptionBenefitPageModel walks the edges and builds each node with
 * parseSubscriptionBenefitNode. The parser keeps no state beyond its injected helpers.
 */
package tv.twitch.android.shared.subscriptions.network

import javax.inject.Inject
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.emotes.EmoteModelAssetType
import tv.twitch.android.models.emotes.EmoteModifier
import tv.twitch.android.models.emotes.EmoteModifierModel
import tv.twitch.android.models.emotes.EmoteOwner
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.subscriptions.pub.SubscriptionErrorType
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitNodeModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitOwner
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitPageModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionCancelResponse
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftSubInfo
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.CurrentUserSubscriptionBenefitsQuery
import tv.twitch.gql.DoNoRenewSubscriptionMutation
import tv.twitch.gql.SubscriptionProductsQuery
import tv.twitch.gql.fragment.EmoteSetFragment
import tv.twitch.gql.fragment.SubscriptionProductFragment
import tv.twitch.gql.type.EmoteAssetType
import tv.twitch.gql.type.PermanentEmoteModifier
import tv.twitch.gql.type.SubscriptionProductsErrorCode

/**
 * Turns a channel's subscription products query into [SubscriptionProductsResponse].
 */
class SubscriptionModelParser @Inject constructor(
    private val subscriptionOfferParser: SubscriptionOfferParser,
    private val platformParser: SubscriptionPlatformParser,
    private val coreDateUtil: CoreDateUtil
) {
    /**
     * A channel that isn't found, or that answers with a products error, gives an Error (a channel
     * without products is SUBSCRIPTION_NOT_AVAILABLE); Prime offers are kept only with
     * includePrime.
     */
    fun parseSubscriptionProductsResponse(
        data: SubscriptionProductsQuery.Data,
        includePrime: Boolean,
        channelId: Int
    ): SubscriptionProductsResponse {
        // The null user check runs before any products error is read, so a missing channel always
        // gives GENERIC, never SUBSCRIPTION_NOT_AVAILABLE.
        val user = data.user ?: return SubscriptionProductsResponse.Error(SubscriptionErrorType.GENERIC)
        val result = user.subscriptionProductsResult
        result.onSubscriptionProductsError?.let {
            // Any code other than MISSING becomes GENERIC, and the early return skips product
            // parsing entirely.
            return SubscriptionProductsResponse.Error(
                if (it.code == SubscriptionProductsErrorCode.MISSING) SubscriptionErrorType.SUBSCRIPTION_NOT_AVAILABLE
                else SubscriptionErrorType.GENERIC
            )
        }
        // Tenure is read once from user.self and is shared by every product and by the response.
        // It is null when self or its tenure is absent.
        val tenure = user.self?.subscriptionTenure
        // If the result is neither an error nor a connection, or the connection has no nodes,
        // products is empty. The response is still Success, with a null benefit and isSubscribed
        // false.
        val products = result.onSubscriptionProductsConnection?.nodes.orEmpty().map {
            parseProduct(it.subscriptionProductFragment, includePrime, channelId, user, tenure)
        }
        // The first product that carries a benefit decides the subscribed and ad-free flags. For
        // example, [tier1 without benefit, tier2 with benefit, tier3 with benefit] gives tier2's
        // benefit, and tier3's is ignored.
        val benefit = products.firstNotNullOfOrNull { it.benefit }
        // cumulativeTenureMonths defaults to 0 here, while each product keeps the raw nullable
        // months.
        return SubscriptionProductsResponse.Success(
            benefit = benefit,
            products = products,
            channelDisplayName = user.displayName,
            isSubscribed = benefit != null,
            isAdFree = benefit?.isAdFree ?: false,
            cumulativeTenureMonths = tenure?.months ?: 0
        )
    }

    /**
     * Channel name and image come from the outer user, so every product in one response shares
     * them.
     */
    private fun parseProduct(
        product: SubscriptionProductFragment,
        includePrime: Boolean,
        channelId: Int,
        user: SubscriptionProductsQuery.User,
        tenure: SubscriptionProductsQuery.SubscriptionTenure?
    ): SubscriptionProductModel {
        // productId and isAdFree prefer the benefit's own product and fall back to the enclosing
        // one. For example, a benefit with a null product gets productId = product.id and isAdFree
        // = product.hasAdFree. Dates are standardized only when present, so a missing endsAt or
        // renewsAt stays null.
        val benefit = product.self?.benefit?.let { benefit ->
            SubscriptionBenefitModel(
                id = benefit.id,
                productId = benefit.product?.id ?: product.id,
                originId = benefit.originID,
                platform = platformParser.parsePlatform(benefit.platform),
                endsAt = benefit.endsAt?.let { coreDateUtil.getStandardizeDateString(it) },
                renewsAt = benefit.renewsAt?.let { coreDateUtil.getStandardizeDateString(it) },
                isGift = benefit.gift?.isGift ?: false,
                isPrime = benefit.purchasedWithPrime,
                isAdFree = benefit.product?.hasAdFree ?: product.hasAdFree
            )
        }
        // subscriberBadgeProgress is always null from this parser. Offers depend on includePrime,
        // but community gift offers do not.
        return SubscriptionProductModel(
            id = product.id,
            tier = SubscriptionProductTier.from(product.tier),
            name = product.name,
            hasAdFree = product.hasAdFree,
            channelId = channelId,
            channelDisplayName = user.displayName,
            channelProfileImageURL = user.profileImageURL,
            emoteSets = product.emoteGroups?.map { parseEmoteSet(it.emoteSetFragment, channelId) },
            emoteModifiers = product.emoteModifiers?.map { modifier ->
                EmoteModifierModel(modifier.code, parseModifier(modifier.name))
            },
            offers = subscriptionOfferParser.parseSubscriptionOffers(product, includePrime),
            communityGiftOffers = subscriptionOfferParser.parseCommunityGiftOffers(product),
            benefit = benefit,
            subscriberBadges = product.owner?.broadcastBadges.orEmpty().filterNotNull().map {
                // Null badges are dropped, and a product without an owner yields an empty list. By
                // contrast, emoteSets and emoteModifiers stay null when absent.
                val badge = it.userBadgeFragment
                BadgeModel(badge.setID, badge.version, badge.imageUrlQuadruple, badge.title)
            },
            subscriberBadgeProgress = null,
            cumulativeTenureMonths = tenure?.months,
            daysRemainingTenure = tenure?.daysRemaining
        )
    }

    private fun parseEmoteSet(fragment: EmoteSetFragment, channelId: Int): EmoteSet.OwnerEmoteSet {
        val owner = fragment.owner?.emoteOwnerFragment
        // An owner id that is missing or not numeric falls back to channelId. For example, "123"
        // gives 123, while a null owner or "abc" gives the channel id. The resulting id is used
        // for the set's owner and for every emote in it.
        val ownerId = owner?.id?.toIntOrNull() ?: channelId
        return EmoteSet.OwnerEmoteSet(
            emoteOwner = EmoteOwner(ownerId, owner?.login, owner?.displayName, owner?.profileImageURL),
            setId = fragment.id,
            emotes = fragment.emotes.orEmpty().mapNotNull { emote ->
                val emoteFragment = emote.emoteFragment
                // Emotes without an id are skipped, and a missing token becomes empty.
                val id = emoteFragment.id ?: return@mapNotNull null
                EmoteModel.WithOwner(
                    id = id,
                    token = emoteFragment.token.orEmpty(),
                    ownerId = ownerId,
                    assetType = if (emoteFragment.assetType == EmoteAssetType.ANIMATED) {
                        EmoteModelAssetType.ANIMATED
                    } else {
                        EmoteModelAssetType.STATIC
                    }
                )
            }
        )
    }

    /**
     * Any modifier not listed here maps to UNKNOWN rather than failing.
     */
    private fun parseModifier(modifier: PermanentEmoteModifier): EmoteModifier = when (modifier) {
        PermanentEmoteModifier.BLACK_WHITE -> EmoteModifier.BLACK_WHITE
        PermanentEmoteModifier.HORIZONTAL_FLIP -> EmoteModifier.HORIZONTAL_FLIP
        PermanentEmoteModifier.SUNGLASSES -> EmoteModifier.SUNGLASSES
        PermanentEmoteModifier.THINKING -> EmoteModifier.THINKING
        PermanentEmoteModifier.SQUISHED -> EmoteModifier.SQUISHED
        else -> EmoteModifier.UNKNOWN
    }

    /**
     * The mutation answers with an error code only when the cancel failed.
     */
    fun parseSubscriptionCancelResponse(data: DoNoRenewSubscriptionMutation.Data): SubscriptionCancelResponse =
        when (val errorCode = data.doNotRenewSubscription?.errorCode) {
            // A null doNotRenewSubscription payload also lands here as Success, because only a
            // non-null errorCode produces Failure. The failure carries the code's raw string.
            null -> SubscriptionCancelResponse.Success
            else -> SubscriptionCancelResponse.Failure(errorCode.rawValue)
        }

    /**
     * One page of the signed-in user's subscriptions; no user or no benefits gives null. Edges
     * without a node are left out; a product without an owner is Turbo.
     */
    fun parseSubscriptionBenefitPageModel(data: CurrentUserSubscriptionBenefitsQuery.Data): SubscriptionBenefitPageModel? {
        // pageInfo flags are copied as received. benefits is null when edges is null, and empty
        // when every edge lacks a node.
        val benefits = data.currentUser?.subscriptionBenefits ?: return null
        return SubscriptionBenefitPageModel(
            hasNextPage = benefits.pageInfo.hasNextPage,
            hasPreviousPage = benefits.pageInfo.hasPreviousPage,
            benefits = benefits.edges?.mapNotNull { edge ->
                edge.node?.let { parseSubscriptionBenefitNode(it, edge.cursor) }
            }
        )
    }

    /**
     * Each node keeps the cursor of its own edge. A missing product gives tier UNKNOWN and adFree
     * false. isGift defaults to false, and the gifter name and gift date stay null without a gift.
     */
    private fun parseSubscriptionBenefitNode(
        node: CurrentUserSubscriptionBenefitsQuery.Node,
        cursor: String
    ): SubscriptionBenefitNodeModel =
        SubscriptionBenefitNodeModel(
            id = node.id,
            platform = platformParser.parsePlatform(node.platform),
            giftSubInfo = GiftSubInfo(
                isGift = node.gift?.isGift ?: false,
                gifterDisplayName = node.gift?.gifter?.displayName,
                giftDate = node.gift?.giftDate?.let { coreDateUtil.getStandardizeDateString(it) }
            ),
            endsAt = node.endsAt?.let { coreDateUtil.getStandardizeDateString(it) },
            renewsAt = node.renewsAt?.let { coreDateUtil.getStandardizeDateString(it) },
            purchasedWithPrime = node.purchasedWithPrime,
            tier = node.product?.tier?.let { SubscriptionProductTier.from(it) } ?: SubscriptionProductTier.UNKNOWN,
            cursor = cursor,
            adFree = node.product?.hasAdFree ?: false,
            owner = node.product?.owner?.let {
                SubscriptionBenefitOwner.Channel(it.id, it.displayName, it.profileImageURL)
            } ?: SubscriptionBenefitOwner.Turbo
        )
}
