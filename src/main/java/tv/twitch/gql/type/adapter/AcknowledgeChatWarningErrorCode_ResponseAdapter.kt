/*
 * Converts AcknowledgeChatWarningErrorCode to and from its JSON string: fromJson reads a string
 * and hands it to the enum's safeValueOf, and toJson writes the constant's rawValue back out.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AcknowledgeChatWarningErrorCode

object AcknowledgeChatWarningErrorCode_ResponseAdapter : Adapter<AcknowledgeChatWarningErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AcknowledgeChatWarningErrorCode {
    // The !! throws if the reader yields null, so a null code is rejected here rather than mapped.
    val rawValue = reader.nextString()!!
    return AcknowledgeChatWarningErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AcknowledgeChatWarningErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
