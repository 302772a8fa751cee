/*
 * Converts ContentClassificationLabelContentGateType between the string a GraphQL response carries
 * and the Kotlin enum. Reading goes through safeValueOf, and writing uses the enum's rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ContentClassificationLabelContentGateType

object ContentClassificationLabelContentGateType_ResponseAdapter : Adapter<ContentClassificationLabelContentGateType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentClassificationLabelContentGateType {
    // If nextString returns null for this enum, the !! throws a NullPointerException.
    val rawValue = reader.nextString()!!
    return ContentClassificationLabelContentGateType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ContentClassificationLabelContentGateType,
  ) {
    writer.value(value.rawValue)
  }
}
