/*
 * Writes a ClaimCommunityPointsInput as GraphQL variables. The adapter is write-only, so fromJson
 * always throws IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ClaimCommunityPointsInput

object ClaimCommunityPointsInput_InputAdapter : Adapter<ClaimCommunityPointsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimCommunityPointsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClaimCommunityPointsInput,
  ) {
    // Both fields are required strings and are always written, channelID first and then claimID.
    // Only the name/value pairs are emitted, so the caller must already have begun the enclosing
    // JSON object.
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    writer.name("claimID")
    StringAdapter.toJson(writer, customScalarAdapters, value.claimID)
  }
}
