/*
 * Turns the JSON string for a ContentClassificationLabelSignPostType into the enum through
 * safeValueOf, and writes the enum back as rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ContentClassificationLabelSignPostType

object ContentClassificationLabelSignPostType_ResponseAdapter : Adapter<ContentClassificationLabelSignPostType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentClassificationLabelSignPostType {
    // Null is not accepted: if nextString gives null, the !! throws a NullPointerException.
    val rawValue = reader.nextString()!!
    return ContentClassificationLabelSignPostType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ContentClassificationLabelSignPostType,
  ) {
    writer.value(value.rawValue)
  }
}
