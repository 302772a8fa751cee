/*
 * Describes a GraphQL query asking whether a username is available, passing login as the username
 * argument. Variables go out through the variables adapter and the reply parses into Data with its
 * single nullable Boolean.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.IsUsernameAvailableQuery_ResponseAdapter
import tv.twitch.gql.adapter.IsUsernameAvailableQuery_VariablesAdapter
import tv.twitch.gql.selections.IsUsernameAvailableQuerySelections

/**
 * login is non-nullable here and in the document (String!), so there is no absent case to handle.
 */
data class IsUsernameAvailableQuery(
  val login: String
) : Query<IsUsernameAvailableQuery.Data> {
  override fun id(): String = "f806bed23e464d6c769587774c5590ec51efb0f213841b0540e3bf0b68142248"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "IsUsernameAvailableQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    IsUsernameAvailableQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = IsUsernameAvailableQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(IsUsernameAvailableQuerySelections.__root).build()

  data class Data(
    val isUsernameAvailable: Boolean?
  ) : Query.Data

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query IsUsernameAvailableQuery(\$login: String!) { isUsernameAvailable(username: \$login) }"
  }
}
