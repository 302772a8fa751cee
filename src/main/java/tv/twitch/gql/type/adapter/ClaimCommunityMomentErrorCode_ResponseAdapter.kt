/*
 * Serializes the ClaimCommunityMomentErrorCode enum for Apollo. A response string becomes an enum
 * constant through safeValueOf, and an enum is written back as its rawValue string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ClaimCommunityMomentErrorCode

object ClaimCommunityMomentErrorCode_ResponseAdapter : Adapter<ClaimCommunityMomentErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimCommunityMomentErrorCode {
    val rawValue = reader.nextString()!!
    return ClaimCommunityMomentErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClaimCommunityMomentErrorCode,
  ) {
    // Writes a bare JSON string value, so the caller must already have written any field name.
    writer.value(value.rawValue)
  }
}
