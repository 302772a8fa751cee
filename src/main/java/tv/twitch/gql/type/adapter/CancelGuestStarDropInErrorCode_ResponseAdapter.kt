/*
 * Converts CancelGuestStarDropInErrorCode between the enum and its JSON string. It resolves the
 * string through safeValueOf when reading and writes rawValue when serializing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CancelGuestStarDropInErrorCode

object CancelGuestStarDropInErrorCode_ResponseAdapter : Adapter<CancelGuestStarDropInErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelGuestStarDropInErrorCode {
    // The !! makes a JSON null fail with a NullPointerException rather than yield a null enum.
    val rawValue = reader.nextString()!!
    return CancelGuestStarDropInErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CancelGuestStarDropInErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
