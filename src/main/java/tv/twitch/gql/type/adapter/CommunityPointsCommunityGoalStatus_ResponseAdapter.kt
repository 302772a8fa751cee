/*
 * Reads and writes CommunityPointsCommunityGoalStatus as a JSON string. The raw text becomes the
 * enum through safeValueOf, and the enum becomes text through rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CommunityPointsCommunityGoalStatus

object CommunityPointsCommunityGoalStatus_ResponseAdapter : Adapter<CommunityPointsCommunityGoalStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsCommunityGoalStatus {
    val rawValue = reader.nextString()!!
    // This line runs only with a non-null string, because the !! above throws on null.
    return CommunityPointsCommunityGoalStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CommunityPointsCommunityGoalStatus,
  ) {
    writer.value(value.rawValue)
  }
}
