/*
 * Wraps a chat user lookup as an Apollo GraphQL query. It sends its variables through
 * ChatUserQuery_VariablesAdapter and parses the reply through ChatUserQuery_ResponseAdapter into
 * the nested Data, User, Channel and SubscriptionProduct classes. The same userId and login select
 * the user and also name the recipient of gift offers, and the channel branch is fetched only when
 * giftSubEnabled is true.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ChatUserQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChatUserQuery_VariablesAdapter
import tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment
import tv.twitch.gql.fragment.UserModelFragment
import tv.twitch.gql.selections.ChatUserQuerySelections

@Suppress(
  "LocalVariableName",
  "RemoveExplicitTypeArguments",
  "NestedLambdaShadowedImplicitParameter",
  "PropertyName",
  "RedundantVisibilityModifier",
  "RemoveEmptyBlockComment",
  "RemoveEmptyPrimaryConstructor",
  "unused",
)
/**
 * userId, login and channelId default to Optional.Absent to match the nullable ID and String
 * variables in the document, while giftSubEnabled has no default because the document declares it
 * Boolean!.
 */
public data class ChatUserQuery(
  public val userId: Optional<String?> = Optional.Absent,
  public val login: Optional<String?> = Optional.Absent,
  public val channelId: Optional<String?> = Optional.Absent,
  public val giftSubEnabled: Boolean,
) : Query<ChatUserQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = ChatUserQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  public override fun adapter(): Adapter<Data> = ChatUserQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(selections = ChatUserQuerySelections.__root)
    .build()

  public data class Data(
    public val user: User?,
    public val channel: Channel?,
  ) : Query.Data

  public data class User(
    public val __typename: String,
    public val userModelFragment: UserModelFragment,
  )

  /**
   * Both the list and its entries are nullable, so callers must handle a missing list as well as
   * null products inside it.
   */
  public data class Channel(
    public val subscriptionProducts: List<SubscriptionProduct?>?,
  )

  /**
   * Its fragment's standard(recipientID, recipientLogin) arguments reuse this query's userId and
   * login, so offers are priced for the looked-up user.
   */
  public data class SubscriptionProduct(
    public val __typename: String,
    public val standardGiftSubscriptionProductFragment: StandardGiftSubscriptionProductFragment,
  )

  public companion object {
    public const val OPERATION_ID: String = "0594c3b3aa87164de7ff2bb07c2472a948fd2954dc0d3a4d06ea2fa56aa245e3"

    /**
     * The getter rebuilds the string on each access, and ${'$'} inserts a literal dollar sign so
     * GraphQL variables such as $userId are not read as Kotlin templates.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query ChatUserQuery(${'$'}userId: ID, ${'$'}login: String, ${'$'}channelId: ID, ${'$'}giftSubEnabled: Boolean!) { user(id: ${'$'}userId, login: ${'$'}login) { __typename ...UserModelFragment } channel: user(id: ${'$'}channelId) @include(if: ${'$'}giftSubEnabled) { subscriptionProducts { __typename ...StandardGiftSubscriptionProductFragment } } }  fragment UserModelFragment on User { id login displayName primaryColorHex chatColor description profileImageURL(width: 300) bannerImageURL roles { isStaff } createdAt hasTurbo }  fragment OfferEligibilityFragment on Offer { platform eligibility { isEligible reasonCode } }  fragment PreviewOfferFragment on Offer { __typename id ...OfferEligibilityFragment listing { chargeModel { credit { creditType } external { previewSKU provider } } } giftType quantity { min max } }  fragment StandardGiftSubscriptionProductFragment on SubscriptionProduct { id tier emotes { id } gifting { standard(recipientID: ${'$'}userId, recipientLogin: ${'$'}login) { offer { __typename ...PreviewOfferFragment } } } }"

    public const val OPERATION_NAME: String = "ChatUserQuery"
  }
}
