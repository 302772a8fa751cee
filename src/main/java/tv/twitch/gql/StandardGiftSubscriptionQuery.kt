/*
 * Describes a GraphQL query that looks up a gift recipient by login and a channel by id, including
 * the channel's subscription products. Variables go through the variables adapter, and the reply
 * is decoded into Data, where each SubscriptionProduct holds its typename and a fragment object.
 * The document ends with three fragments. StandardGiftSubscriptionProductFragment reuses $userId
 * and $login to fetch standard gift offers for that recipient.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.StandardGiftSubscriptionQuery_ResponseAdapter
import tv.twitch.gql.adapter.StandardGiftSubscriptionQuery_VariablesAdapter
import tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment
import tv.twitch.gql.selections.StandardGiftSubscriptionQuerySelections

data class StandardGiftSubscriptionQuery(
  val login: String,
  val userId: Optional<String> = Optional.Absent,
  val channelId: Optional<String?> = Optional.Absent,
) : Query<StandardGiftSubscriptionQuery.Data> {
  override fun id(): String = "c0fe0b963c40fd8e3945ce1fc9e30f08508c44f09825802185759cfc37e91947"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "StandardGiftSubscriptionQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    StandardGiftSubscriptionQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = StandardGiftSubscriptionQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(StandardGiftSubscriptionQuerySelections.__root)
    .build()

  data class Data(
    val recipient: Recipient?,
    val channel: Channel?,
  ) : Query.Data

  /**
   * Recipient and Channel are both read from the user field under the aliases recipient and
   * channel. profileImageURL is requested with width 300.
   */
  data class Recipient(
    val id: String,
    val login: String,
    val displayName: String,
    val profileImageURL: String?,
    val bannerImageURL: String?,
  )

  data class Channel(
    val id: String,
    val login: String,
    val displayName: String,
    val subscriptionProducts: List<SubscriptionProduct>?,
  )

  /**
   * __typename is read from the reply and kept beside the fragment object, which holds the fields
   * selected by StandardGiftSubscriptionProductFragment.
   */
  data class SubscriptionProduct(
    val __typename: String,
    val standardGiftSubscriptionProductFragment: StandardGiftSubscriptionProductFragment,
  )

  companion object {
    /**
     * The fragment definitions follow the query in the same string because they are sent only as
     * part of this text. PreviewOfferFragment spreads OfferEligibilityFragment, so removing any of
     * the three breaks the spreads that name it.
     */
    val OPERATION_DOCUMENT: String
      get() = "query StandardGiftSubscriptionQuery(\$login: String!, \$userId: ID, \$channelId: ID) { recipient: user(login: \$login) { id login displayName profileImageURL(width: 300) bannerImageURL } channel: user(id: \$channelId) { id login displayName subscriptionProducts { __typename ...StandardGiftSubscriptionProductFragment } } }  fragment OfferEligibilityFragment on Offer { platform eligibility { isEligible reasonCode } }  fragment PreviewOfferFragment on Offer { __typename id ...OfferEligibilityFragment listing { chargeModel { credit { creditType } external { previewSKU provider } } } giftType quantity { min max } }  fragment StandardGiftSubscriptionProductFragment on SubscriptionProduct { id tier emotes { id } gifting { standard(recipientID: \$userId, recipientLogin: \$login) { offer { __typename ...PreviewOfferFragment } } } }"
  }
}
