/*
 * Maps ResetUsernameErrorCode to and from its JSON string, parsing through safeValueOf and writing
 * rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ResetUsernameErrorCode

object ResetUsernameErrorCode_ResponseAdapter : Adapter<ResetUsernameErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResetUsernameErrorCode {
    // nextString() may return null; the !! turns that into a NullPointerException.
    val rawValue = reader.nextString()!!
    return ResetUsernameErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResetUsernameErrorCode) {
    // Writes only the value string; the caller writes the name.
    writer.value(value.rawValue)
  }
}
