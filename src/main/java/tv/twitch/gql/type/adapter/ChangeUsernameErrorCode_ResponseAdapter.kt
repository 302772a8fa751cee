/*
 * Converts ChangeUsernameErrorCode to and from a JSON string, handing the read token to
 * safeValueOf and writing rawValue when serializing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ChangeUsernameErrorCode

object ChangeUsernameErrorCode_ResponseAdapter : Adapter<ChangeUsernameErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangeUsernameErrorCode {
    // A JSON null in this position throws at the !! before any lookup.
    val rawValue = reader.nextString()!!
    return ChangeUsernameErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChangeUsernameErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
