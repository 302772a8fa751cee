/*
 * Describes the GraphQL query that fetches a user's recent channel predictions by user id, for the
 * Apollo runtime to send and parse. The runtime sends name(), id() or document() along with the
 * variables written by serializeVariables. It then uses adapter() to turn the JSON response into
 * the nested Data, User, Channel, Self and RecentPrediction classes, and rootField() to get the
 * selection tree. Equality and hashing depend only on id, so two queries for the same user are
 * interchangeable.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.GetUserPredictionsForChannelQuery_ResponseAdapter
import tv.twitch.gql.adapter.GetUserPredictionsForChannelQuery_VariablesAdapter
import tv.twitch.gql.fragment.CommunityPointsPredictionFragment
import tv.twitch.gql.selections.GetUserPredictionsForChannelQuerySelections

class GetUserPredictionsForChannelQuery(
  val id: String,
) : Query<GetUserPredictionsForChannelQuery.Data> {
  override fun id(): String = "83b8d3a2875942daffc249632393dc967bc8d729a29fe94a403e47f01ff4982b"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "GetUserPredictionsForChannelQuery"

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    // Delegates to the generated variables adapter, passing this instance as the source of the
    // value bound to the required $id variable.
    GetUserPredictionsForChannelQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = Adapters.obj(GetUserPredictionsForChannelQuery_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(GetUserPredictionsForChannelQuerySelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetUserPredictionsForChannelQuery) return false

    // Only id takes part in the comparison, which keeps equals consistent with hashCode below.
    if (id != other.id) return false

    return true
  }

  override fun hashCode(): Int = id.hashCode()

  override fun toString(): String = "GetUserPredictionsForChannelQuery(id=$id)"

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val channel: Channel?,
  )

  data class Channel(
    val self: Self?,
  )

  data class Self(
    val recentPredictions: List<RecentPrediction>?,
  )

  /**
   * Each entry keeps __typename and the fragment's fields, both parsed from the same JSON object.
   * Every level above it is nullable, so callers must check user, channel and self before they
   * reach this list.
   */
  data class RecentPrediction(
    val __typename: String,
    val communityPointsPredictionFragment: CommunityPointsPredictionFragment,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() =
        "query GetUserPredictionsForChannelQuery(\$id: ID!) { user(id: \$id) { channel { self { recentPredictions { __typename ...CommunityPointsPredictionFragment } } } } }  fragment CommunityPointsPredictionFragment on Prediction { id isResultAcknowledged points pointsWon predictedAt result user { id displayName } outcome { id } event { id channel { id } } }"
  }
}
