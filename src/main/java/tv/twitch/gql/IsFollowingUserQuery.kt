/*
 * Describes a GraphQL query that looks up one user by login or by id and reads the caller's follow
 * relation to that user through UserFollowingInfoFragment. Apollo writes the constructor's fields
 * as variables through the variables adapter, sends the document or its id, and parses the reply
 * with adapter() into Data, whose User carries the parsed fragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.IsFollowingUserQuery_ResponseAdapter
import tv.twitch.gql.adapter.IsFollowingUserQuery_VariablesAdapter
import tv.twitch.gql.fragment.UserFollowingInfoFragment
import tv.twitch.gql.selections.IsFollowingUserQuerySelections

/**
 * Both arguments default to Optional.Absent, which leaves a variable unset rather than sending an
 * explicit null; the document declares both as nullable.
 */
data class IsFollowingUserQuery(
  val login: Optional<String?> = Optional.Absent,
  val id: Optional<String?> = Optional.Absent
) : Query<IsFollowingUserQuery.Data> {
  /**
   * Fixed operation identifier for persisted-query use, kept in step with OPERATION_DOCUMENT.
   */
  override fun id(): String = "71f50acf0ccdd1e6de1dd912666203488b6622bd5c21c8c6e46162d4aa68c446"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "IsFollowingUserQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    IsFollowingUserQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = IsFollowingUserQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(IsFollowingUserQuerySelections.__root).build()

  data class Data(
    val user: User?
  ) : Query.Data

  data class User(
    val __typename: String,
    val userFollowingInfoFragment: UserFollowingInfoFragment
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query IsFollowingUserQuery(${'$'}login: String, ${'$'}id: ID) { user(login: ${'$'}login, id: ${'$'}id) { __typename ...UserFollowingInfoFragment } }  fragment UserFollowingInfoFragment on User { self { follower { followedAt notificationSettings { isEnabled storiesSettingState } } canFollow } }"
  }
}
