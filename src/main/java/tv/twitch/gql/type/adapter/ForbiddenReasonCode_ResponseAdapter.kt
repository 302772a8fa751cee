/*
 * Reads and writes ForbiddenReasonCode as a single JSON string value, with no surrounding object.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ForbiddenReasonCode

object ForbiddenReasonCode_ResponseAdapter : Adapter<ForbiddenReasonCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ForbiddenReasonCode {
    // A null from the reader fails at the !! with NullPointerException; mapping the string to an
    // enum constant is left entirely to safeValueOf.
    val rawValue = reader.nextString()!!
    return ForbiddenReasonCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ForbiddenReasonCode,
  ) {
    writer.value(value.rawValue)
  }
}
