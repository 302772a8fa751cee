/*
 * Fetches, for the user id given, the community points settings of that user's channel (whether
 * enabled, the name and the image URLs) and the points balance under the channel's self field. The
 * single variable lives in the data class, and serializeVariables writes it out for the request.
 * adapter() reads the JSON response into the nested Data, User, Channel, CommunityPointsSettings
 * and Self classes, and rootField() describes the same selection set. Each level is nullable where
 * the GraphQL field is, so callers must handle a missing user, channel, settings or balance.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.PollsCommunityPointsVoteQuery_ResponseAdapter
import tv.twitch.gql.adapter.PollsCommunityPointsVoteQuery_VariablesAdapter
import tv.twitch.gql.fragment.CommunityPointsImageFragment
import tv.twitch.gql.selections.PollsCommunityPointsVoteQuerySelections

/**
 * GQL Operation type: query
 * GQL Operation name: PollsCommunityPointsVoteQuery
 * GQL Operation body:
 * query PollsCommunityPointsVoteQuery($id: ID!) { user(id: $id) { channel { communityPointsSettings { isEnabled name image { __typename ...CommunityPointsImageFragment } } self { communityPoints { balance } } } } }  fragment CommunityPointsImageFragment on CommunityPointsImage { url url2x url4x }
 *
 * Persisted Query id: d071e4fcd497af394916b558992009cb9254354a8b5d3b7fc9e23ef28c81f5b7
 */
data class PollsCommunityPointsVoteQuery(
  val id: String,
) : Query<PollsCommunityPointsVoteQuery.Data> {

  /**
   * The persisted id and the text from document() name the same operation, so a change to one must
   * be matched by the other.
   */
  override fun id(): String = "d071e4fcd497af394916b558992009cb9254354a8b5d3b7fc9e23ef28c81f5b7"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "PollsCommunityPointsVoteQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PollsCommunityPointsVoteQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() adapts the Data adapter to read and write a JSON object.
   */
  override fun adapter(): Adapter<Data> = PollsCommunityPointsVoteQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      com.apollographql.apollo3.api.CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
      .selections(PollsCommunityPointsVoteQuerySelections.__root)
      .build()

  data class Channel(
  val communityPointsSettings: CommunityPointsSettings?,
  val self: Self?,
  )

  /**
   * balance itself is non-null, but its holder Self.communityPoints may be null.
   */
  data class CommunityPoints(
  val balance: Int,
  )

  data class CommunityPointsSettings(
  val isEnabled: Boolean,
  val name: String?,
  val image: Image?,
  )

  /**
   * __typename is kept beside the fragment so that the url, url2x and url4x fields come from the
   * shared CommunityPointsImageFragment.
   */
  data class Image(
  val __typename: String,
  val communityPointsImageFragment: CommunityPointsImageFragment,
  )

  data class Self(
  val communityPoints: CommunityPoints?,
  )

  data class User(
  val channel: Channel?,
  )

  /**
   * GQL Query Data type
   */
  data class Data(
  val user: User?,
  ) : Query.Data

  /**
   * The \$ escapes keep $id a GraphQL variable rather than a Kotlin string template.
   */
  companion object {
    /**
     * Operation Document to be used in request to backend
     */
    val OPERATION_DOCUMENT: String
      get() = "query PollsCommunityPointsVoteQuery(\$id: ID!) { user(id: \$id) { channel { communityPointsSettings { isEnabled name image { __typename ...CommunityPointsImageFragment } } self { communityPoints { balance } } } } }  fragment CommunityPointsImageFragment on CommunityPointsImage { url url2x url4x }"
  }
}
