/*
 * Reads CancelRaidErrorCode from a JSON string through safeValueOf and writes it back as its
 * rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CancelRaidErrorCode

object CancelRaidErrorCode_ResponseAdapter : Adapter<CancelRaidErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelRaidErrorCode {
    // nextString returns null for a JSON null, and the !! turns that into a NullPointerException.
    val rawValue = reader.nextString()!!
    return CancelRaidErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CancelRaidErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
