/*
 * Maps AddViewerToRTJQueueErrorCode between the enum and its JSON string. fromJson reads a string
 * and hands it to safeValueOf, and toJson writes rawValue back out.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AddViewerToRTJQueueErrorCode

object AddViewerToRTJQueueErrorCode_ResponseAdapter : Adapter<AddViewerToRTJQueueErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddViewerToRTJQueueErrorCode {
    // The !! fails with a NullPointerException if the field holds JSON null.
    val rawValue = reader.nextString()!!
    return AddViewerToRTJQueueErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddViewerToRTJQueueErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
