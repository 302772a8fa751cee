/*
 * Describes a GraphQL query that reads one user's primaryColorHex by a required id, wiring the
 * variables adapter, the response adapter and the precompiled selections into the Apollo Query
 * contract.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UserCreatorColorQuery_ResponseAdapter
import tv.twitch.gql.adapter.UserCreatorColorQuery_VariablesAdapter
import tv.twitch.gql.selections.UserCreatorColorQuerySelections

/**
 * id is a plain non-null String because the document declares it as ID!, so the query cannot be
 * built without it.
 */
data class UserCreatorColorQuery(
  val id: String,
) : Query<UserCreatorColorQuery.Data> {
  override fun id(): String = "4814ebb97cb26cf14558c91f487c6db785788c654b39337c86a10162913c1f29"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UserCreatorColorQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UserCreatorColorQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UserCreatorColorQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .
    selections(selections = UserCreatorColorQuerySelections.__root)
    .build()

  /**
   * Both user and its primaryColorHex are nullable, so a missing user and a user without a color
   * reach the caller as two distinct null levels.
   */
  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val primaryColorHex: String?,
  )

  companion object {
    /**
     * The document spreads no fragments, so this single line is the whole request text.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query UserCreatorColorQuery(\$id: ID!) { user(id: \$id) { primaryColorHex } }"
  }
}
