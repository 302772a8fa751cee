/*
 * Moves GrantVIPErrorCode between its enum constant and its JSON string form.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.GrantVIPErrorCode

object GrantVIPErrorCode_ResponseAdapter : Adapter<GrantVIPErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrantVIPErrorCode {
    // Reading requires a non-null string, which !! enforces; safeValueOf turns that string into a
    // constant, and writing emits rawValue unchanged.
    val rawValue = reader.nextString()!!
    return GrantVIPErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GrantVIPErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
