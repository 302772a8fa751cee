/*
 * Converts PaidPinnedChatLevel to its raw JSON string and back again via safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PaidPinnedChatLevel

object PaidPinnedChatLevel_ResponseAdapter : Adapter<PaidPinnedChatLevel> {
  /**
   * The !! on nextString means a JSON null here throws NullPointerException rather than yielding a
   * value.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaidPinnedChatLevel {
    val rawValue = reader.nextString()!!
    return PaidPinnedChatLevel.safeValueOf(rawValue)
  }

  /**
   * Writes only the string value; the field name comes from the caller.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaidPinnedChatLevel) {
    writer.value(value.rawValue)
  }
}
