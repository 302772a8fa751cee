/*
 * Defines a GraphQL query that takes a channel id and fetches that channel's current hype train
 * execution, plus its approaching state when shouldFetchApproaching is true. The two constructor
 * properties are the operation's variables, and serializeVariables writes them through the
 * variables adapter. document() and id() supply the operation text and its identifier. adapter()
 * parses the response JSON into the nested Data, User, Channel and HypeTrain classes, whose leaves
 * hold fragment models. rootField() links the response to the selection set that Apollo uses when
 * it normalizes results.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.GetHypeTrainExecutionV2Query_ResponseAdapter
import tv.twitch.gql.adapter.GetHypeTrainExecutionV2Query_VariablesAdapter
import tv.twitch.gql.fragment.HypeTrainApproaching
import tv.twitch.gql.fragment.HypeTrainExecutionV2
import tv.twitch.gql.selections.GetHypeTrainExecutionV2QuerySelections

data class GetHypeTrainExecutionV2Query(
  val channelId: String,
  val shouldFetchApproaching: Boolean,
) : Query<GetHypeTrainExecutionV2Query.Data> {
  /**
   * Apollo can send this identifier in place of the full document for persisted queries, so it
   * must stay paired with OPERATION_DOCUMENT.
   */
  override fun id(): String = "ce9225fd3ad417d0f4801599e07e642d870025ce63b2153f6cdde3bbc073b7b0"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "GetHypeTrainExecutionV2"

  /**
   * Writes channelId and shouldFetchApproaching, which the operation declares as the non-null
   * types ID! and Boolean!.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = GetHypeTrainExecutionV2Query_VariablesAdapter.toJson(writer, customScalarAdapters,
      this)

  override fun adapter(): Adapter<Data> = GetHypeTrainExecutionV2Query_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type)
          .selections(GetHypeTrainExecutionV2QuerySelections.__root).build()

  /**
   * Both user and channel are nullable, so callers have to handle a missing user or channel before
   * they can reach hypeTrain.
   */
  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val channel: Channel?,
  )

  data class Channel(
    val id: String,
    val hypeTrain: HypeTrain,
  )

  data class HypeTrain(
    val execution: Execution?,
    val approaching: Approaching?,
  )

  /**
   * __typename holds the concrete server type, and hypeTrainExecutionV2 holds the fragment's
   * fields, read from the same JSON object.
   */
  data class Execution(
    val __typename: String,
    val hypeTrainExecutionV2: HypeTrainExecutionV2,
  )

  data class Approaching(
    val __typename: String,
    val hypeTrainApproaching: HypeTrainApproaching,
  )

  companion object {
    /**
     * The getter rebuilds the string on each access. ${'$'} writes a literal dollar sign so that
     * Kotlin does not interpolate $channelId. The text carries every fragment spread, whether
     * direct or nested.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query GetHypeTrainExecutionV2(${'$'}channelId: ID!, ${'$'}shouldFetchApproaching: Boolean!) { user(id: ${'$'}channelId) { channel { id hypeTrain { execution { __typename ...hypeTrainExecutionV2 } approaching @include(if: ${'$'}shouldFetchApproaching) { __typename ...hypeTrainApproaching } } } } }  fragment hypeTrainReward on HypeTrainReward { __typename id type ... on HypeTrainEmoteReward { emote { id token } } ... on HypeTrainBadgeReward { badge { id setID imageURL(size: DOUBLE) } } }  fragment hypeTrainLevel on HypeTrainLevel { id value goal rewards { __typename ...hypeTrainReward } }  fragment hypeTrainProgressV2 on HypeTrainProgress { level { __typename ...hypeTrainLevel } goal progression total remainingSeconds allTimeHighState }  fragment hypeTrainParticipation on HypeTrainParticipation { source action quantity }  fragment hypeTrainConductorUser on User { id displayName login }  fragment hypeTrainConductor on HypeTrainConductor { source participation { __typename ...hypeTrainParticipation } user { __typename ...hypeTrainConductorUser } }  fragment hypeTrainDifficultySettingV2 on HypeTrainDifficultySettings { difficulty maxLevel levels { __typename ...hypeTrainLevel } }  fragment hypeTrainConductorReward on HypeTrainConductorReward { source type rewards { __typename ...hypeTrainReward } }  fragment hypeTrainParticipationConversionRate on HypeTrainParticipationConversionRate { action source value }  fragment hypeTrainCalloutEmote on Emote { id token }  fragment hypeTrainConfigV2 on HypeTrainConfig { id difficulty isEnabled difficultySettings { __typename ...hypeTrainDifficultySettingV2 } conductorRewards { __typename ...hypeTrainConductorReward } participationConversionRates { __typename ...hypeTrainParticipationConversionRate } calloutEmote { __typename ...hypeTrainCalloutEmote } willUseCreatorColor primaryHexColor }  fragment hypeTrainCompletedV2 on HypeTrainCompleted { level { id value } goal progression total }  fragment hypeTrainExecutionV2 on HypeTrainExecution { id isActive startedAt expiresAt updatedAt endedAt endReason progress { __typename ...hypeTrainProgressV2 } conductors { __typename ...hypeTrainConductor } config { __typename ...hypeTrainConfigV2 } allTimeHigh { __typename ...hypeTrainCompletedV2 } isGoldenKappaTrain }  fragment hypeTrainApproaching on HypeTrainApproaching { id goal creatorColor participants eventsRemaining { events secondsRemaining } levelOneRewards { __typename ...hypeTrainReward } isGoldenKappaTrain }"
  }
}
