/*
 * Builds a GraphQL query that, for one channel id, fetches that user's viewable poll: its choices
 * and their vote totals, its community points voting settings, the top points contributor, the
 * viewer's own vote total and the overall total. Apollo reads the operation text, name and fixed
 * id from this object. It writes channelId through serializeVariables, and adapter() turns the
 * response JSON into the nested data classes. Those classes mirror the selection tree of the
 * document, and rootField() links that tree to the Query root type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ViewablePollQuery_ResponseAdapter
import tv.twitch.gql.adapter.ViewablePollQuery_VariablesAdapter
import tv.twitch.gql.selections.ViewablePollQuerySelections
import tv.twitch.gql.type.PollStatus

/**
 * channelId is the query's only variable and fills the non-null $channelId of type ID; as a data
 * class, two queries with the same channelId compare equal.
 */
data class ViewablePollQuery(
  val channelId: String,
) : Query<ViewablePollQuery.Data> {
  override fun id(): String = "84c9ece8fef3eec856354f32c61c490217a1d682dac638af80129fb25d1d027e"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ViewablePollQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The variables adapter writes channelId under the name the document declares, so the server
    // can substitute it into user(id:).
    ViewablePollQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so it reads a JSON object; the response's data object is parsed
   * into Data.
   */
  override fun adapter(): Adapter<Data> = ViewablePollQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(ViewablePollQuerySelections.__root).build()

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val viewablePoll: ViewablePoll?,
  )

  /**
   * Votes, Votes1 and Votes2 share one shape but stay separate types because they sit at different
   * paths: per choice, the viewer's own votes under self.voter, and the poll's overall total.
   */
  data class ViewablePoll(
    val id: String,
    val title: String,
    val status: PollStatus,
    val startedAt: String,
    val durationSeconds: Int,
    val choices: List<Choice>,
    val settings: Settings,
    val topCommunityPointsContributor: TopCommunityPointsContributor?,
    val self: Self?,
    val votes: Votes2,
  )

  data class Choice(
    val id: String,
    val title: String,
    val votes: Votes,
  )

  data class Votes(
    val total: Int,
  )

  data class Settings(
    val communityPointsVotes: CommunityPointsVotes,
  )

  data class CommunityPointsVotes(
    val cost: Int,
    val isEnabled: Boolean,
  )

  data class TopCommunityPointsContributor(
    val communityPointsAmount: Int,
    val user: User1?,
  )

  data class User1(
    val displayName: String,
  )

  data class Votes2(
    val total: Int,
  )

  data class Self(
    val voter: Voter?,
  )

  data class Voter(
    val votes: Votes1,
  )

  data class Votes1(
    val total: Int,
  )

  companion object {
    /**
     * The getter builds the string on every access; ${'$'} yields a literal dollar sign so
     * $channelId is not read as a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query ViewablePollQuery(${'$'}channelId: ID!) { user(id: ${'$'}channelId) { viewablePoll { id title status startedAt durationSeconds choices { id title votes { total } } settings { communityPointsVotes { cost isEnabled } } topCommunityPointsContributor { communityPointsAmount user { displayName } } self { voter { votes { total } } } votes { total } } } }"

  }
}
