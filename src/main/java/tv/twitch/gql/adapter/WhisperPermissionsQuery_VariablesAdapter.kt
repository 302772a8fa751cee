/*
 * Writes the query's variables id, login and threadId as JSON names and values. It serves only the
 * output direction and reads nothing back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.WhisperPermissionsQuery

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
public object WhisperPermissionsQuery_VariablesAdapter : Adapter<WhisperPermissionsQuery> {
  /**
   * Variables only go out with a request, so reading them is refused with an exception.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperPermissionsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: WhisperPermissionsQuery,
  ) {
    // Only Present values are written. With id = Present("42"), login absent and threadId =
    // Present(null), the output has id as "42", threadId as null, and no login key at all.
    if (value.id is Optional.Present) {
      writer.name("id")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.id)
    }
    if (value.login is Optional.Present) {
      writer.name("login")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.login)
    }
    if (value.threadId is Optional.Present) {
      writer.name("threadId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.threadId)
    }
  }
}
