/*
 * Serializes CommunityPointsMultiplierReason for GraphQL. A string token is read and mapped with
 * safeValueOf, and output is the enum's rawValue string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CommunityPointsMultiplierReason

object CommunityPointsMultiplierReason_ResponseAdapter : Adapter<CommunityPointsMultiplierReason> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsMultiplierReason {
    // The !! throws a NullPointerException if nextString gives null where this enum is expected.
    val rawValue = reader.nextString()!!
    return CommunityPointsMultiplierReason.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CommunityPointsMultiplierReason,
  ) {
    writer.value(value.rawValue)
  }
}
