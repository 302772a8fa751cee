/*
 * Maps SetFreeformTagsErrorCode between the enum and a JSON string, reading through safeValueOf
 * and writing rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetFreeformTagsErrorCode

object SetFreeformTagsErrorCode_ResponseAdapter : Adapter<SetFreeformTagsErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetFreeformTagsErrorCode {
    // The !! throws a NullPointerException when nextString yields null, so safeValueOf only ever
    // sees a real string.
    val rawValue = reader.nextString()!!
    return SetFreeformTagsErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetFreeformTagsErrorCode) {
    writer.value(value.rawValue)
  }
}
