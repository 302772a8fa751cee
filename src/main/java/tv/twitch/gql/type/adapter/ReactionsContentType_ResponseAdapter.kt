/*
 * Converts ReactionsContentType to and from its raw string; ReactionsContentKey_InputAdapter calls
 * this toJson for its type field.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ReactionsContentType

object ReactionsContentType_ResponseAdapter : Adapter<ReactionsContentType> {
  /**
   * Requires a non-null string; null throws NullPointerException at !!, and a string is resolved
   * by safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReactionsContentType {
    val rawValue = reader.nextString()!!
    return ReactionsContentType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ReactionsContentType,
  ) {
    writer.value(value.rawValue)
  }
}
