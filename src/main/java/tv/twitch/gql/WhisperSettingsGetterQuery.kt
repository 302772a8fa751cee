/*
 * Defines a GraphQL query with no variables that fetches the signed-in user's login and two
 * whisper flags. Apollo sends OPERATION_DOCUMENT, and the response adapter parses the reply into
 * Data, then CurrentUser, then WhisperSettings. rootField ties this selection set to the schema's
 * Query root type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.WhisperSettingsGetterQuery_ResponseAdapter
import tv.twitch.gql.selections.WhisperSettingsGetterQuerySelections

class WhisperSettingsGetterQuery : Query<WhisperSettingsGetterQuery.Data> {
  data class CurrentUser(
    val login: String,
    val whisperSettings: WhisperSettings?,
  )

  data class Data(
    val currentUser: CurrentUser?,
  ) : Query.Data

  data class WhisperSettings(
    val isWhisperBanned: Boolean,
    val isBlockingWhispersFromStrangers: Boolean,
  )

  /**
   * With no variables, every instance asks for the same data, so any two instances of this class
   * are equal. hashCode hashes the class to stay consistent with that.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = "2d2890e5aa928010c01b6c45c9460f2cfa5b88e8d4a2e74ea14415c667b159f2"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "WhisperSettingsGetterQuery"

  override fun adapter(): Adapter<Data> = WhisperSettingsGetterQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type,
  )
    .selections(selections = WhisperSettingsGetterQuerySelections.__root)
    .build()

  /**
   * There are no variables, so nothing is written to the JSON writer.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = Unit

  companion object {
    /**
     * The getter returns the same literal text on each access. Its fields match the nested data
     * classes one for one.
     */
    val OPERATION_DOCUMENT: String
      get() = "query WhisperSettingsGetterQuery { currentUser { login whisperSettings { isWhisperBanned isBlockingWhispersFromStrangers } } }"
  }
}
