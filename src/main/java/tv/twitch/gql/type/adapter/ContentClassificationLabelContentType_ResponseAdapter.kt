/*
 * Adapter for ContentClassificationLabelContentType that reads a JSON string into the enum with
 * safeValueOf and writes the enum back as its rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ContentClassificationLabelContentType

object ContentClassificationLabelContentType_ResponseAdapter : Adapter<ContentClassificationLabelContentType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentClassificationLabelContentType {
    // The !! makes a null from nextString fail here rather than yield a null enum.
    val rawValue = reader.nextString()!!
    return ContentClassificationLabelContentType.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentClassificationLabelContentType) {
    writer.value(value.rawValue)
  }
}
