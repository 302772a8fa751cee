/*
 * Reads and writes PanelType as the raw enum string carried in GraphQL JSON.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PanelType

object PanelType_ResponseAdapter : Adapter<PanelType> {
  /**
   * A non-null string is required; the text is mapped to a constant by safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PanelType {
    val rawValue = reader.nextString()!!
    return PanelType.safeValueOf(rawValue)
  }

  /**
   * Output is value.rawValue, written as a plain JSON string.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PanelType) {
    writer.value(value.rawValue)
  }
}
