/*
 * Reads a ContributeCommunityPointsCommunityGoalErrorCode from the JSON string in a GraphQL
 * response using safeValueOf, and writes the enum back out as its rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ContributeCommunityPointsCommunityGoalErrorCode

object ContributeCommunityPointsCommunityGoalErrorCode_ResponseAdapter : Adapter<ContributeCommunityPointsCommunityGoalErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContributeCommunityPointsCommunityGoalErrorCode {
    // If nextString returns null, the !! turns it into a NullPointerException.
    val rawValue = reader.nextString()!!
    return ContributeCommunityPointsCommunityGoalErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ContributeCommunityPointsCommunityGoalErrorCode,
  ) {
    // Writes only the bare string value, with no field name.
    writer.value(value.rawValue)
  }
}
