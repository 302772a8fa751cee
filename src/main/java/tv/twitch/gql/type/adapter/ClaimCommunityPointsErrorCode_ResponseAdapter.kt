/*
 * Turns the JSON string for a ClaimCommunityPointsErrorCode into the enum and back, using
 * safeValueOf to read and rawValue to write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ClaimCommunityPointsErrorCode

object ClaimCommunityPointsErrorCode_ResponseAdapter : Adapter<ClaimCommunityPointsErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimCommunityPointsErrorCode {
    // The !! makes a null from nextString fail here with a NullPointerException instead of
    // reaching safeValueOf.
    val rawValue = reader.nextString()!!
    return ClaimCommunityPointsErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClaimCommunityPointsErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
