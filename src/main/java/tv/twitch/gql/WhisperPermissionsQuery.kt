/*
 * Describes one GraphQL query that, in a single request, reads the user's own whisper send and
 * receive permissions and the whitelistedUntil value of a whisper thread. The object supplies its
 * document, name and hash id, and generated adapters write the variables and parse the response.
 * The nested data classes mirror the selection set.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import java.io.IOException

import tv.twitch.gql.adapter.WhisperPermissionsQuery_ResponseAdapter
import tv.twitch.gql.adapter.WhisperPermissionsQuery_VariablesAdapter
import tv.twitch.gql.selections.WhisperPermissionsQuerySelections
import tv.twitch.gql.type.WhisperPermissionType

/**
 * id and login are both passed to the user field, and threadId goes to whisperThread; each one
 * defaults to Optional.Absent.
 */
data class WhisperPermissionsQuery(
  val id: Optional<String?> = Optional.Absent,
  val login: Optional<String?> = Optional.Absent,
  val threadId: Optional<String?> = Optional.Absent,
) : Query<WhisperPermissionsQuery.Data> {
  override fun id(): String = "4d399d1175c0fd7903c7947ba4508c3c02e6972846c615798759e34d41ca4b56"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "WhisperPermissionsQuery"

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    WhisperPermissionsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = WhisperPermissionsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
      .selections(WhisperPermissionsQuerySelections.__root)
      .build()

  /**
   * user and whisperThread are separate nullable roots, so either one can be null while the other
   * is filled.
   */
  data class Data(
    val user: User?,
    val whisperThread: WhisperThread?,
  ) : Query.Data

  data class User(
    val self: Self?,
  )

  data class Self(
    val whisperPermissions: WhisperPermissions?,
  )

  /**
   * receive and send are nullable WhisperPermissionType values read from under user.self.
   */
  data class WhisperPermissions(
    val receive: WhisperPermissionType?,
    val send: WhisperPermissionType?,
  )

  /**
   * whitelistedUntil is kept as the raw String from the response and is not parsed into a time.
   */
  data class WhisperThread(
    val whitelistedUntil: String?,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() =
        "query WhisperPermissionsQuery(${'$'}id: ID, ${'$'}login: String, ${'$'}threadId: ID) { user(id: ${'$'}id, login: ${'$'}login) { self { whisperPermissions { receive send } } } whisperThread(id: ${'$'}threadId) { whitelistedUntil } }"
  }
}
