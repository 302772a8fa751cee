/*
 * Wraps the current-drops-session query as an Apollo Query, with the userID property as the
 * variable's value. serializeVariables delegates to the variables adapter, adapter() returns the
 * parser that builds Data, and rootField() exposes the same compiled selections under the Query
 * type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CurrentDropSessionQuery_ResponseAdapter
import tv.twitch.gql.adapter.CurrentDropSessionQuery_VariablesAdapter
import tv.twitch.gql.selections.CurrentDropSessionQuerySelections

/**
 * The channel and game of the user's current drops session, if one runs.
 */
data class CurrentDropSessionQuery(
  val userID: String
) : Query<CurrentDropSessionQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CurrentDropSessionQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CurrentDropSessionQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
    .selections(CurrentDropSessionQuerySelections.__root)
    .build()

  /**
   * A null at any level ends the chain, so callers must check user, then dropCurrentSession, then
   * channel and game separately; each of the last two can be null while the other is set.
   */
  data class Data(
    val user: User?
  ) : Query.Data

  data class User(
    val dropCurrentSession: DropCurrentSession?
  )

  data class DropCurrentSession(
    val channel: Channel?,
    val game: Game?
  )

  data class Channel(
    val id: String
  )

  /**
   * Game carries both id and name while Channel carries only id, matching exactly what the
   * document selects for each.
   */
  data class Game(
    val id: String,
    val name: String
  )

  companion object {
    const val OPERATION_ID: String = "3be4ebfbe2309b84c6f5a234275e5108ca1a8ee5c3ca6da32f683e2e55bbd9f7"

    val OPERATION_DOCUMENT: String
      get() = "query CurrentDropSessionQuery(\$userID: ID!) { user(id: \$userID) { dropCurrentSession { channel { id } game { id name } } } }"

    const val OPERATION_NAME: String = "CurrentDropSessionQuery"
  }
}
