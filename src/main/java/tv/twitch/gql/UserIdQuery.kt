/*
 * Defines a GraphQL query that looks up a user by login and selects only that user's ID. Variables
 * go out through serializeVariables, and the reply comes back through adapter() as Data. Data.user
 * is nullable, so callers must handle a reply that carries no user.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UserIdQuery_ResponseAdapter
import tv.twitch.gql.adapter.UserIdQuery_VariablesAdapter
import tv.twitch.gql.selections.UserIdQuerySelections

/**
 * Absent leaves login out of the variables entirely, while Optional.Present(null) sends an
 * explicit null. The document declares login as a nullable String, so it accepts both.
 */
data class UserIdQuery(
  val login: Optional<String?> = Optional.Absent
) : Query<UserIdQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UserIdQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UserIdQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(UserIdQuerySelections.__root).build()

  /**
   * @param user  The user looked up by login.
   */
  data class Data(
    val user: User?
  ) : Query.Data

  /**
   * @param id  The ID that uniquely identifies this user on Twitch.
   */
  data class User(
    val id: String
  )

  companion object {
    const val OPERATION_ID: String = "ac9ede64d4062fbdb78fa2f9b006a6f7708e5a67600ad1da5586b57a47ead1ad"

    val OPERATION_DOCUMENT: String
      get() = "query UserIdQuery(${'$'}login: String) { user(login: ${'$'}login) { id } }"

    const val OPERATION_NAME: String = "UserIdQuery"
  }
}
