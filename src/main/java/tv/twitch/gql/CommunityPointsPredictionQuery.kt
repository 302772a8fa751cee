/*
 * Defines a GraphQL query that takes a user ID and fetches that user's channel's active, locked
 * and resolved prediction events, each carried as a shared event fragment. The Query overrides
 * give the operation's fixed identifier, text and name. The variables adapter writes the id
 * variable, and the response adapter decodes replies into the nested Data classes. rootField ties
 * the selections to the schema's Query type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CommunityPointsPredictionQuery_ResponseAdapter
import tv.twitch.gql.adapter.CommunityPointsPredictionQuery_VariablesAdapter
import tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment
import tv.twitch.gql.selections.CommunityPointsPredictionQuerySelections

/**
 * The id given here is sent as the $id variable of the operation text. It is the only state, so
 * equality, hashing and toString all derive from it alone.
 */
class CommunityPointsPredictionQuery(
  val id: String
) : Query<CommunityPointsPredictionQuery.Data> {
  override fun id(): String = "62a6c423077237a4417340bd70e2f62416dd08a8711c4a6d4c17c40093f49cc1"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CommunityPointsPredictionQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CommunityPointsPredictionQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CommunityPointsPredictionQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    "data",
    tv.twitch.gql.type.Query.type
  )
    .selections(CommunityPointsPredictionQuerySelections.__root)
    .build()

  /**
   * Two instances built from the same id string are equal and have the same hashCode, so they act
   * as one key in hash-based collections.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CommunityPointsPredictionQuery) return false
    return id == other.id
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }

  override fun toString(): String = "CommunityPointsPredictionQuery(id=$id)"

  /**
   * Each level is nullable, so callers must check user and then channel before reading any events.
   */
  data class Data(
    val user: User?
  ) : Query.Data

  data class User(
    val channel: Channel?
  )

  /**
   * Active and locked events come as plain lists, while resolved events are wrapped in edges whose
   * node holds the event. A null list is distinct from an empty one here.
   */
  data class Channel(
    val activePredictionEvents: List<ActivePredictionEvent>?,
    val lockedPredictionEvents: List<LockedPredictionEvent>?,
    val resolvedPredictionEvents: ResolvedPredictionEvents?
  )

  /**
   * __typename is kept next to the fragment because the operation text selects it alongside each
   * fragment spread.
   */
  data class ActivePredictionEvent(
    val __typename: String,
    val communityPointsPredictionEventFragment: CommunityPointsPredictionEventFragment
  )

  data class LockedPredictionEvent(
    val __typename: String,
    val communityPointsPredictionEventFragment: CommunityPointsPredictionEventFragment
  )

  data class ResolvedPredictionEvents(
    val edges: List<Edge>
  )

  data class Edge(
    val node: Node
  )

  data class Node(
    val __typename: String,
    val communityPointsPredictionEventFragment: CommunityPointsPredictionEventFragment
  )

  companion object {
    /**
     * Writing ${'$'} emits a literal dollar sign, so the text contains $id as a GraphQL variable
     * rather than Kotlin interpolating a variable named id. The fragments that the event fragment
     * spreads are defined after the operation in the same string.
     */
    val OPERATION_DOCUMENT: String
      get() = "query CommunityPointsPredictionQuery(${'$'}id: ID!) { user(id: ${'$'}id) { channel { activePredictionEvents { __typename ...CommunityPointsPredictionEventFragment } lockedPredictionEvents { __typename ...CommunityPointsPredictionEventFragment } resolvedPredictionEvents { edges { node { __typename ...CommunityPointsPredictionEventFragment } } } } } }  fragment CommunityPointsPredictionFragment on Prediction { id isResultAcknowledged points pointsWon predictedAt result user { id displayName } outcome { id } event { id channel { id } } }  fragment UserBadgeFragment on Badge { setID imageUrlNormal: imageURL(size: NORMAL) imageUrlDouble: imageURL(size: DOUBLE) imageUrlQuadruple: imageURL(size: QUADRUPLE) version title }  fragment CommunityPointsPredictionOutcomeFragment on PredictionOutcome { id color title totalPoints totalUsers topPredictors { __typename ...CommunityPointsPredictionFragment } badge { __typename ...UserBadgeFragment } }  fragment CommunityPointsPredictionEventFragment on PredictionEvent { id channel { id } createdAt createdBy { __typename ... on User { displayName id } } endedAt outcomes { __typename ...CommunityPointsPredictionOutcomeFragment } predictionWindowSeconds status title winningOutcome { id } }"
  }
}
