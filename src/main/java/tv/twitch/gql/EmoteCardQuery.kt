/*
 * Builds an Apollo GraphQL query that fetches one emote by id, with its subscription tiers, owner
 * channel and bits unlock progress, plus the hasPrime flag of the top-level user field. The client
 * reads the operation text, name and id from this object. It writes emoteId through the variables
 * adapter and passes the JSON response to the response adapter, which fills the nested data
 * classes below. rootField links the result to the generated selection tree.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.EmoteCardQuery_ResponseAdapter
import tv.twitch.gql.adapter.EmoteCardQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment
import tv.twitch.gql.selections.EmoteCardQuerySelections
import tv.twitch.gql.type.EmoteAssetType
import tv.twitch.gql.type.EmoteType
import tv.twitch.gql.type.SubscriptionSummaryTier

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName", "RedundantVisibilityModifier",
    "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused", "ReplaceArrayOfWithLiteral",
    "UnnecessaryVariable", "ConvertToStringTemplate", "UnnecessaryBracesAroundTrailingLambda", "ClassName",
    "SpellCheckingInspection", "LocalVariableName", "RemoveExplicitTypeArguments")
data class EmoteCardQuery(
  public val emoteId: String
) : Query<EmoteCardQuery.Data> {
  /**
   * A fixed identifier returned as is; it is not computed from OPERATION_DOCUMENT, so editing that
   * text leaves this value unchanged.
   */
  override fun id(): String = "dca6fce5c234e7f120ae226f5060b1e6c2ff300040dc85e16fff5e33349c2dee"

  override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "EmoteCard"

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    EmoteCardQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data response adapter so it reads a JSON object.
   */
  public override fun adapter(): Adapter<Data> = EmoteCardQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
  )
  .selections(EmoteCardQuerySelections.__root)
  .build()

  /**
   * Both fields are nullable, so callers must handle a missing emote or user.
   */
  public data class Data(
    public val emote: Emote?,
    public val user: User?
  ) : Query.Data

  public data class Emote(
    public val id: String?,
    public val type: EmoteType?,
    public val setID: String?,
    public val token: String?,
    public val assetType: EmoteAssetType?,
    public val subscriptionSummaries: List<SubscriptionSummary>?,
    public val owner: Owner?,
    public val bitsBadgeTierSummary: BitsBadgeTierSummary?
  )

  public data class SubscriptionSummary(
    public val id: String,
    public val tier: SubscriptionSummaryTier,
    public val emotes: List<Emote1>?
  )

  /**
   * Only id, token and assetType are selected for emotes listed under a subscription summary,
   * hence this narrower class beside Emote.
   */
  public data class Emote1(
    public val id: String?,
    public val token: String?,
    public val assetType: EmoteAssetType?
  )

  /**
   * The fragment's fields, such as channelId, login and followers, live in the fragment object
   * rather than being copied onto Owner.
   */
  public data class Owner(
    public val __typename: String,
    public val stream: Stream?,
    public val channelModelWithoutStreamModelFragment: ChannelModelWithoutStreamModelFragment
  )

  public data class Stream(
    public val type: String?
  )

  public data class BitsBadgeTierSummary(
    public val threshold: Int,
    public val self: Self?
  )

  public data class Self(
    public val isUnlocked: Boolean,
    public val numberOfBitsUntilUnlock: Int
  )

  public data class User(
    public val hasPrime: Boolean
  )

  public companion object {
    /**
     * The fragment definition follows the query body in the same string. Its field list must stay
     * in step with the data classes and adapters, or parsing will miss or reject fields.
     */
    public val OPERATION_DOCUMENT: String = "query EmoteCard(\$emoteId: ID!) { emote(id: \$emoteId) { id type setID token assetType subscriptionSummaries { id tier emotes { id token assetType } } owner { __typename ...ChannelModelWithoutStreamModelFragment stream { type } } bitsBadgeTierSummary { threshold self { isUnlocked numberOfBitsUntilUnlock } } } user { hasPrime } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }"
  }
}
