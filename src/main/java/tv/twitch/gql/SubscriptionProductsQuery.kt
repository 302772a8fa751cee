/*
 * Defines a GraphQL query that fetches a channel user's profile fields, the viewer's cumulative
 * subscription tenure, and either the channel's subscription products or an error code.
 * serializeVariables passes this instance to the variables adapter, which writes channelId.
 * adapter() returns the response adapter that reads the JSON into the nested Data, User and result
 * classes. rootField attaches the generated selection tree to the Query root type, and
 * OPERATION_DOCUMENT supplies the full query text, including every fragment reachable from
 * SubscriptionProductFragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SubscriptionProductsQuery_ResponseAdapter
import tv.twitch.gql.adapter.SubscriptionProductsQuery_VariablesAdapter
import tv.twitch.gql.fragment.SubscriptionProductFragment
import tv.twitch.gql.selections.SubscriptionProductsQuerySelections
import tv.twitch.gql.type.SubscriptionProductsErrorCode

/**
 * Represents Twitch GQL operation:
 * <code>
 * query SubscriptionProductsQuery($channelId: ID) {
 *     user(id: $channelId) {
 *         login
 *         displayName
 *         primaryColorHex
 *         profileImageURL(width: 28)
 *         self {
 *             subscriptionTenure(tenureMethod: CUMULATIVE) {
 *                 daysRemaining
 *                 months
 *             }
 *         }
 *         subscriptionProductsResult {
 *             __typename
 *             ... on SubscriptionProductsConnection {
 *                 nodes {
 *                     __typename
 *                     ...SubscriptionProductFragment
 *                 }
 *             }
 *             ... on SubscriptionProductsError {
 *                 code
 *             }
 *         }
 *     }
 * }
 * </code>
 */
data class SubscriptionProductsQuery(val channelId: Optional<String?> = Optional.Absent) :
    Query<SubscriptionProductsQuery.Data> {

    /**
     * A fixed, opaque identifier for this operation; the code never derives it from
     * OPERATION_DOCUMENT.
     */
    override fun id(): String = "9d4e208bd2e84e32c180184ad854c221f439cfae20b75bf9935a360a1a2b4579"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "SubscriptionProductsQuery"

    /**
     * channelId defaults to Optional.Absent, which lets the variable be left out entirely, whereas
     * Optional.Present(null) sends an explicit null; the two can behave differently on the server.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
        SubscriptionProductsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<Data> = SubscriptionProductsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type)
            .selections(SubscriptionProductsQuerySelections.__root).build()

    /**
     * user is nullable, so callers must handle a response where no user was resolved for the given
     * channelId.
     */
    data class Data(val user: User?) : Query.Data

    data class User(
        val login: String,
        val displayName: String,
        val primaryColorHex: String?,
        val profileImageURL: String?,
        val self: Self?,
        val subscriptionProductsResult: SubscriptionProductsResult,
    )

    data class Self(val subscriptionTenure: SubscriptionTenure?)

    data class SubscriptionTenure(val daysRemaining: Int, val months: Int)

    /**
     * Mirrors the two inline fragments in the query, so at most one of the on* fields is expected
     * to be filled for a given __typename; a type that matches neither fragment leaves both null.
     */
    data class SubscriptionProductsResult(
        val __typename: String,
        val onSubscriptionProductsConnection: OnSubscriptionProductsConnection?,
        val onSubscriptionProductsError: OnSubscriptionProductsError?,
    )

    data class OnSubscriptionProductsConnection(val nodes: List<Node>)

    data class OnSubscriptionProductsError(val code: SubscriptionProductsErrorCode)

    /**
     * The fragment's fields stay wrapped in subscriptionProductFragment rather than flattened into
     * Node, so the same fragment class can be shared with other operations.
     */
    data class Node(val __typename: String, val subscriptionProductFragment: SubscriptionProductFragment)

    companion object {
        /**
         * A getter rebuilds the string on every access. Each append ends in a space so adjacent
         * tokens do not merge. The fragment definitions follow the operation because the server
         * needs every referenced fragment defined in the same document:
         * SubscriptionProductFragment uses EmoteSetFragment, UserBadgeFragment and
         * PreviewOfferFragment, and those in turn use EmoteFragment, EmoteOwnerFragment and
         * OfferEligibilityFragment.
         */
        val OPERATION_DOCUMENT: String
            get() = buildString {
                // ${'$'} yields a literal dollar sign so Kotlin does not treat $channelId as a
                // string template.
                append("query SubscriptionProductsQuery(${'$'}channelId: ID) { ")
                append("user(id: ${'$'}channelId) { ")
                append("login displayName primaryColorHex profileImageURL(width: 28) ")
                append("self { subscriptionTenure(tenureMethod: CUMULATIVE) { daysRemaining months } } ")
                append("subscriptionProductsResult { __typename ")
                append("... on SubscriptionProductsConnection { ")
                append("nodes { __typename ...SubscriptionProductFragment } } ")
                append("... on SubscriptionProductsError { code } } } }  ")
                append("fragment EmoteFragment on Emote { id setID token assetType type }  ")
                append("fragment EmoteOwnerFragment on User { id login displayName profileImageURL(width: 28) }  ")
                append("fragment EmoteSetFragment on EmoteSet { id emotes { __typename ...EmoteFragment modifiers { code } } owner { __typename ...EmoteOwnerFragment } }  ")
                append("fragment UserBadgeFragment on Badge { setID imageUrlNormal: imageURL(size: NORMAL) imageUrlDouble: imageURL(size: DOUBLE) imageUrlQuadruple: imageURL(size: QUADRUPLE) version title }  ")
                append("fragment OfferEligibilityFragment on Offer { platform eligibility { isEligible reasonCode } }  ")
                append("fragment PreviewOfferFragment on Offer { __typename id ...OfferEligibilityFragment listing { chargeModel { credit { creditType } external { previewSKU provider } } } giftType quantity { min max } }  ")
                append("fragment SubscriptionProductFragment on SubscriptionProduct { id tier name hasAdFree emoteGroups { __typename ...EmoteSetFragment } emoteModifiers { code name } owner { id displayName broadcastBadges { __typename ...UserBadgeFragment } profileImageURL(width: 300) } offers { __typename ...PreviewOfferFragment } gifting { community { offer { __typename ...PreviewOfferFragment } } } self { benefit { id originID platform endsAt renewsAt purchasedWithPrime gift { isGift } product { id hasAdFree } } } }")
            }
    }
}
