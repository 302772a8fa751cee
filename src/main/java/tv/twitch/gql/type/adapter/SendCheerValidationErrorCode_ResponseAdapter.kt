/*
 * Converts SendCheerValidationErrorCode to and from a JSON string, with fromJson and toJson both
 * working on the same rawValue text.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SendCheerValidationErrorCode

object SendCheerValidationErrorCode_ResponseAdapter : Adapter<SendCheerValidationErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendCheerValidationErrorCode {
    // The !! turns a null result from nextString into a NullPointerException before safeValueOf is
    // reached.
    val rawValue = reader.nextString()!!
    return SendCheerValidationErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SendCheerValidationErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
