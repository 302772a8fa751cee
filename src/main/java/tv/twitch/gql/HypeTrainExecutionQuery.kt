/*
 * Defines a GraphQL query that looks up a channel through user(id: channelId) and fetches its hype
 * train state. That state is the current execution and, when shouldFetchApproaching is true, the
 * approaching train. Apollo gets variable serialization and response parsing from the generated
 * adapters, and rootField ties the operation to its compiled selection tree. Data leads to User,
 * then Channel, then HypeTrain. HypeTrain holds Execution and Approaching, and each of those wraps
 * one fragment class with the parsed fields. The operation document carries every fragment that
 * those two spreads reach, directly or through other fragments.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.HypeTrainExecutionQuery_ResponseAdapter
import tv.twitch.gql.adapter.HypeTrainExecutionQuery_VariablesAdapter
import tv.twitch.gql.fragment.HypeTrainApproaching
import tv.twitch.gql.fragment.HypeTrainExecution
import tv.twitch.gql.selections.HypeTrainExecutionQuerySelections

data class HypeTrainExecutionQuery(
  val channelId: String,
  val shouldFetchApproaching: Boolean,
) : Query<HypeTrainExecutionQuery.Data> {
  override fun id(): String = "7d166799cdc10365959b36c24de3915f121f4215b61747c80c6ed3cc883c0613"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "HypeTrainExecutionQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Both variables are written, and each is declared non-null in the document (ID! and
    // Boolean!).
    HypeTrainExecutionQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = HypeTrainExecutionQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named data and typed as the schema's Query type, and its selections describe
   * the same fields that the document requests.
   */
  override fun rootField(): CompiledField =
    CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
    )
    .selections(HypeTrainExecutionQuerySelections.__root)
    .build()

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val channel: Channel?,
  )

  /**
   * hypeTrain is non-null here, so a response that contains a channel must also contain a
   * hypeTrain object.
   */
  data class Channel(
    val id: String,
    val hypeTrain: HypeTrain,
  )

  /**
   * approaching is null whenever shouldFetchApproaching is false, whatever the server state;
   * execution is nullable as the schema allows.
   */
  data class HypeTrain(
    val execution: Execution?,
    val approaching: Approaching?,
  )

  /**
   * hypeTrainExecution holds every field of the spread hypeTrainExecution fragment, including
   * progress, conductors and config.
   */
  data class Execution(
    val __typename: String,
    val hypeTrainExecution: HypeTrainExecution,
  )

  data class Approaching(
    val __typename: String,
    val hypeTrainApproaching: HypeTrainApproaching,
  )

  companion object {
    /**
     * A fragment spread only resolves if the same document also defines that fragment, so each
     * nested fragment the two top spreads use is listed here. For example, hypeTrainExecution
     * needs hypeTrainProgress, which needs hypeTrainLevel, which in turn needs hypeTrainReward.
     */
    val OPERATION_DOCUMENT: String
      get() = """query HypeTrainExecutionQuery(${"$"}channelId: ID!, ${"$"}shouldFetchApproaching: Boolean!) { user(id: ${"$"}channelId) { channel { id hypeTrain { execution { __typename ...hypeTrainExecution } approaching @include(if: ${"$"}shouldFetchApproaching) { __typename ...hypeTrainApproaching } } } } }  fragment hypeTrainReward on HypeTrainReward { __typename id type ... on HypeTrainEmoteReward { emote { id token } } ... on HypeTrainBadgeReward { badge { id setID imageURL(size: DOUBLE) } } }  fragment hypeTrainLevel on HypeTrainLevel { id value goal rewards { __typename ...hypeTrainReward } }  fragment hypeTrainProgress on HypeTrainProgress { level { __typename ...hypeTrainLevel } goal progression total remainingSeconds }  fragment hypeTrainParticipation on HypeTrainParticipation { source action quantity }  fragment hypeTrainConductorUser on User { id displayName login }  fragment hypeTrainConductor on HypeTrainConductor { source participation { __typename ...hypeTrainParticipation } user { __typename ...hypeTrainConductorUser } }  fragment hypeTrainDifficultySetting on HypeTrainDifficultySettings { difficulty levels { __typename ...hypeTrainLevel } }  fragment hypeTrainConductorReward on HypeTrainConductorReward { source type rewards { __typename ...hypeTrainReward } }  fragment hypeTrainParticipationConversionRate on HypeTrainParticipationConversionRate { action source value }  fragment hypeTrainCalloutEmote on Emote { id token }  fragment hypeTrainConfig on HypeTrainConfig { id isEnabled levelDurationSeconds difficulty difficultySettings { __typename ...hypeTrainDifficultySetting } conductorRewards { __typename ...hypeTrainConductorReward } participationConversionRates { __typename ...hypeTrainParticipationConversionRate } calloutEmote { __typename ...hypeTrainCalloutEmote } }  fragment hypeTrainExecution on HypeTrainExecution { id startedAt expiresAt updatedAt endedAt isActive endReason progress { __typename ...hypeTrainProgress } conductors { __typename ...hypeTrainConductor } config { __typename ...hypeTrainConfig } isGoldenKappaTrain }  fragment hypeTrainApproaching on HypeTrainApproaching { id goal creatorColor participants eventsRemaining { events secondsRemaining } levelOneRewards { __typename ...hypeTrainReward } isGoldenKappaTrain }"""
  }
}
