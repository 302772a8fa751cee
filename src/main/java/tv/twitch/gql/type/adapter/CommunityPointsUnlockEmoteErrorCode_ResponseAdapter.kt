/*
 * Converts CommunityPointsUnlockEmoteErrorCode between JSON strings and enum constants, reading
 * through safeValueOf and writing rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CommunityPointsUnlockEmoteErrorCode

object CommunityPointsUnlockEmoteErrorCode_ResponseAdapter : Adapter<CommunityPointsUnlockEmoteErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsUnlockEmoteErrorCode {
    // A null from nextString fails the !! with a NullPointerException.
    val rawValue = reader.nextString()!!
    return CommunityPointsUnlockEmoteErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityPointsUnlockEmoteErrorCode) {
    // Emits a bare string value, so the caller must already have written the field name.
    writer.value(value.rawValue)
  }
}
