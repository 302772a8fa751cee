/*
 * Builds an Apollo GraphQL query that looks up a user by login. The reply is decoded into Data,
 * whose nullable User holds the __typename and the UserModelFragment fields. Variables and reply
 * parsing are delegated to the generated adapters, in the same shape as the other operations here.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UserbyLoginQuery_ResponseAdapter
import tv.twitch.gql.adapter.UserbyLoginQuery_VariablesAdapter
import tv.twitch.gql.fragment.UserModelFragment
import tv.twitch.gql.selections.UserbyLoginQuerySelections

data class UserbyLoginQuery(
  val login: Optional<String> = Optional.Absent,
) : Query<UserbyLoginQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    UserbyLoginQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UserbyLoginQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type)
    .selections(UserbyLoginQuerySelections.__root)
    .build()

  /**
   * user is nullable, so callers must handle a reply that has no user object.
   */
  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val __typename: String,
    val userModelFragment: UserModelFragment,
  )

  companion object {
    private val OPERATION_ID: String = "397b16e581ab76b1853a1f8fea15c0e5a940fd58a3d55d5dc8f3a8e3000812f5"

    private val OPERATION_NAME: String = "UserbyLoginQuery"

    /**
     * The fragment asks for profileImageURL at a width of 300, so the URL it returns is for that
     * size. The fragment text is appended after the query body in the same string.
     */
    val OPERATION_DOCUMENT: String
      get() = "query UserbyLoginQuery(${'$'}login: String) { user(login: ${'$'}login) { __typename ...UserModelFragment } }  fragment UserModelFragment on User { id login displayName primaryColorHex chatColor description profileImageURL(width: 300) bannerImageURL roles { isStaff } createdAt hasTurbo }"
  }
}
