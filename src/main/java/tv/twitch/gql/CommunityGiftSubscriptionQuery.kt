/*
 * Defines a GraphQL query that fetches a user's subscription products, with each product's tier,
 * emote ids and community gift offers. The only variable is an optional channelId, passed as the
 * user id. The response adapter maps the reply onto nested Data, User, SubscriptionProduct,
 * Gifting, Community and Offer objects. Each Offer holds its __typename plus the fields of
 * PreviewOfferFragment, which itself spreads OfferEligibilityFragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CommunityGiftSubscriptionQuery_ResponseAdapter
import tv.twitch.gql.adapter.CommunityGiftSubscriptionQuery_VariablesAdapter
import tv.twitch.gql.fragment.PreviewOfferFragment
import tv.twitch.gql.selections.CommunityGiftSubscriptionQuerySelections

class CommunityGiftSubscriptionQuery(
  val channelId: Optional<String> = Optional.Absent,
) : Query<CommunityGiftSubscriptionQuery.Data> {
  override fun id(): String = "ee6341d7161c00d206b57369747037a220c31af0171daea80b1a07753d51ede5"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CommunityGiftSubscriptionQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CommunityGiftSubscriptionQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CommunityGiftSubscriptionQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(CommunityGiftSubscriptionQuerySelections.__root).build()

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val id: String,
    val displayName: String,
    val subscriptionProducts: List<SubscriptionProduct>?,
  )

  /**
   * gifting is non-null, while emotes and the community offer list may be null rather than empty.
   */
  data class SubscriptionProduct(
    val id: String,
    val tier: String,
    val emotes: List<Emote>?,
    val gifting: Gifting,
  )

  data class Emote(
    val id: String?,
  )

  data class Gifting(
    val community: List<Community>?,
  )

  data class Community(
    val offer: Offer?,
  )

  /**
   * The fragment spread is on the Offer type itself, so previewOfferFragment is non-null and
   * __typename is selected in the document to fill this field.
   */
  data class Offer(
    val __typename: String,
    val previewOfferFragment: PreviewOfferFragment,
  )

  companion object {
    /**
     * Both fragment definitions follow the operation in the same string so the server can resolve
     * the spreads, and removing OfferEligibilityFragment would break the nested spread inside
     * PreviewOfferFragment.
     */
    val OPERATION_DOCUMENT: String
      get() = "query CommunityGiftSubscriptionQuery(${'$'}channelId: ID) { user(id: ${'$'}channelId) { id displayName subscriptionProducts { id tier emotes { id } gifting { community { offer { __typename ...PreviewOfferFragment } } } } } }  fragment OfferEligibilityFragment on Offer { platform eligibility { isEligible reasonCode } }  fragment PreviewOfferFragment on Offer { __typename id ...OfferEligibilityFragment listing { chargeModel { credit { creditType } external { previewSKU provider } } } giftType quantity { min max } }"
  }
}
