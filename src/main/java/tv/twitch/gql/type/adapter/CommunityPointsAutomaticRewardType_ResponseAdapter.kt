/*
 * Apollo adapter for CommunityPointsAutomaticRewardType. It reads the enum from a JSON string with
 * safeValueOf and writes it back as its rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CommunityPointsAutomaticRewardType

object CommunityPointsAutomaticRewardType_ResponseAdapter : Adapter<CommunityPointsAutomaticRewardType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsAutomaticRewardType {
    // Null is not allowed here: if nextString returns null, the !! throws a NullPointerException.
    val rawValue = reader.nextString()!!
    return CommunityPointsAutomaticRewardType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CommunityPointsAutomaticRewardType,
  ) {
    writer.value(value.rawValue)
  }
}
