/*
 * Describes a GraphQL query that fetches one user by ID and returns the display name together with
 * the preferred language tag from that user's settings. The userID property is written as the
 * $userID variable. The response adapter builds Data, User and Settings from the JSON, and the
 * compiled selections describe the same shape under the Query root type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.PreferredLanguageTagAndDisplayNameQuery_ResponseAdapter
import tv.twitch.gql.adapter.PreferredLanguageTagAndDisplayNameQuery_VariablesAdapter
import tv.twitch.gql.selections.PreferredLanguageTagAndDisplayNameQuerySelections
import tv.twitch.gql.type.LanguageTag

data class PreferredLanguageTagAndDisplayNameQuery(
  val userID: String,
) : Query<PreferredLanguageTagAndDisplayNameQuery.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "PreferredLanguageTagAndDisplayNameQuery"

  /**
   * Fixed hash that names this operation, which Apollo can send instead of the full document.
   */
  override fun id(): String = "25a07df014c7481a065180fccf48f8516ebcd57ceff9c40c3be05512cbafc458"

  override fun adapter(): Adapter<Data> = PreferredLanguageTagAndDisplayNameQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PreferredLanguageTagAndDisplayNameQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = `tv`.twitch.gql.type.Query.type
  )
      .selections(PreferredLanguageTagAndDisplayNameQuerySelections.__root)
      .build()

  data class Data(
    val user: User?,
  ) : Query.Data

  data class Settings(
    val preferredLanguageTag: LanguageTag?,
  )

  /**
   * displayName is non-null while settings may be null, so a returned user carries a name but may
   * lack a language tag; user itself is nullable in Data.
   */
  data class User(
    val displayName: String,
    val settings: Settings?,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query PreferredLanguageTagAndDisplayNameQuery(\$userID: ID!) { user(id: \$userID) { displayName settings { preferredLanguageTag } } }"
  }
}
