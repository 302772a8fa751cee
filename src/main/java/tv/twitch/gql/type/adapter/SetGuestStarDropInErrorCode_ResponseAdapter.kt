/*
 * Converts SetGuestStarDropInErrorCode to and from a JSON string, resolving incoming text with
 * safeValueOf and writing the enum's rawValue on the way out.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetGuestStarDropInErrorCode

object SetGuestStarDropInErrorCode_ResponseAdapter : Adapter<SetGuestStarDropInErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetGuestStarDropInErrorCode {
    // The !! makes a null from nextString fail with a NullPointerException instead of reaching
    // safeValueOf.
    val rawValue = reader.nextString()!!
    return SetGuestStarDropInErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SetGuestStarDropInErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
