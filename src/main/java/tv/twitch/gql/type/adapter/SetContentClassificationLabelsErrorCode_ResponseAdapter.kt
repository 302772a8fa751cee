/*
 * Converts SetContentClassificationLabelsErrorCode between the enum and its JSON string, parsing
 * with safeValueOf and writing rawValue, so both directions go through the same text.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetContentClassificationLabelsErrorCode

object SetContentClassificationLabelsErrorCode_ResponseAdapter : Adapter<SetContentClassificationLabelsErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetContentClassificationLabelsErrorCode {
    // The !! throws a NullPointerException if nextString gives null.
    val rawValue = reader.nextString()!!
    return SetContentClassificationLabelsErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetContentClassificationLabelsErrorCode) {
    writer.value(value.rawValue)
  }
}
