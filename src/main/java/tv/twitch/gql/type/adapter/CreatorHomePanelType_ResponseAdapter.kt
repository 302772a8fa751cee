/*
 * Maps CreatorHomePanelType to and from a bare JSON string, using safeValueOf on read and rawValue
 * on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreatorHomePanelType

object CreatorHomePanelType_ResponseAdapter : Adapter<CreatorHomePanelType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatorHomePanelType {
    // nextString consumes one token, and a null fails through !! with a NullPointerException.
    val rawValue = reader.nextString()!!
    return CreatorHomePanelType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreatorHomePanelType,
  ) {
    writer.value(value.rawValue)
  }
}
