/*
 * Describes a GraphQL query that fetches users by a list of IDs, for the Apollo Kotlin runtime to
 * send and parse. The runtime takes the operation text or its ID from the companion constants and
 * writes userIds through the variables adapter. It then reads the reply into Data through the
 * response adapter, with each user's fields held in a UserModelFragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UsersByIdsQuery_ResponseAdapter
import tv.twitch.gql.adapter.UsersByIdsQuery_VariablesAdapter
import tv.twitch.gql.fragment.UserModelFragment
import tv.twitch.gql.selections.UsersByIdsQuerySelections

/**
 * Absent by default; Optional keeps leaving the variable out apart from sending a list, and that
 * choice is handed to the variables adapter in serializeVariables.
 */
class UsersByIdsQuery(
  val userIds: Optional<List<String>> = Optional.Absent
) : Query<UsersByIdsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UsersByIdsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UsersByIdsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
    )
    .selections(UsersByIdsQuerySelections.__root)
    .build()

  data class Data(
    val users: List<User>?
  ) : Query.Data

  /**
   * __typename is requested next to the fragment spread and is typed non-null here, while the
   * remaining user fields live in the fragment.
   */
  data class User(
    val __typename: String,
    val userModelFragment: UserModelFragment
  )

  companion object {
    const val OPERATION_ID: String =
        "318d9036f0dd1738356b2793609ca94f371869c28f48438125dc8b2089a56bf7"

    const val OPERATION_NAME: String = "UsersByIdsQuery"

    /**
     * The fragment definition is part of the same string because the query spreads it; ${'$'} puts
     * a literal dollar sign into the Kotlin string for the variable name.
     */
    val OPERATION_DOCUMENT: String
      get() = "query UsersByIdsQuery(${'$'}userIds: [ID!]) { users(ids: ${'$'}userIds) { __typename ...UserModelFragment } }  fragment UserModelFragment on User { id login displayName primaryColorHex chatColor description profileImageURL(width: 300) bannerImageURL roles { isStaff } createdAt hasTurbo }"
  }
}
