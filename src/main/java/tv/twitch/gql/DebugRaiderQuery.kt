/*
 * Describes one GraphQL query that looks up a user by login and returns their display name, id,
 * login and a profile image URL. The Apollo runtime reads the operation text, name and id from
 * this object. It writes raiderLogin through the variables adapter, then parses the reply with the
 * response adapter into Data, which holds a nullable User.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DebugRaiderQuery_ResponseAdapter
import tv.twitch.gql.adapter.DebugRaiderQuery_VariablesAdapter
import tv.twitch.gql.selections.DebugRaiderQuerySelections

data class DebugRaiderQuery(
  val raiderLogin: String,
) : Query<DebugRaiderQuery.Data> {
  override fun id(): String {
    return "e7a3778641b0e2677541394a496d6ae00f243c107e57ac4d822b6c76a3ac58c4"
  }

  override fun document(): String {
    return OPERATION_DOCUMENT
  }

  override fun name(): String {
    return "DebugRaiderQuery"
  }

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    DebugRaiderQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DebugRaiderQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(DebugRaiderQuerySelections.__root)
    .build()

  override fun equals(other: Any?): Boolean {
    // Equality and hashing depend only on raiderLogin, so two queries for the same login are
    // interchangeable, just as the data class defaults would make them.
    return this === other || other is DebugRaiderQuery && raiderLogin == other.raiderLogin
  }

  override fun hashCode(): Int = raiderLogin.hashCode()

  data class Data(
    /**
     * Look up a specific user by their login name.
     */
    val user: User?,
  ) : Query.Data

  data class User(
    val displayName: String,
    val id: String,
    val login: String,
    val profileImageURL: String?,
  )

  companion object {
    /**
     * The ${'$'} pieces emit a literal dollar sign for the GraphQL variable, and the image width
     * is fixed at 600 inside the text rather than passed as a variable.
     */
    val OPERATION_DOCUMENT: String =
      "query DebugRaiderQuery(${'$'}raiderLogin: String!) { user(login: ${'$'}raiderLogin) { displayName id login profileImageURL(width: 600) } }"
  }
}
