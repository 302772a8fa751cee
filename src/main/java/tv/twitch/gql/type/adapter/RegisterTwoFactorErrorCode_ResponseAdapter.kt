/*
 * Maps RegisterTwoFactorErrorCode to and from its JSON string, parsing via safeValueOf and writing
 * rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RegisterTwoFactorErrorCode

object RegisterTwoFactorErrorCode_ResponseAdapter : Adapter<RegisterTwoFactorErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterTwoFactorErrorCode {
    // If the reader yields null, the !! throws NullPointerException before any lookup happens.
    val rawValue = reader.nextString()!!
    return RegisterTwoFactorErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RegisterTwoFactorErrorCode,
  ) {
    // Writes only the raw string, so the surrounding key must already be in place.
    writer.value(value.rawValue)
  }
}
