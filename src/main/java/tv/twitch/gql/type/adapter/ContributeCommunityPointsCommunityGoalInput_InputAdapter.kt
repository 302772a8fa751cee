/*
 * Serializes a community goal contribution input into GraphQL request JSON, and never reads one.
 * toJson writes four required keys in a fixed order: amount as a JSON number, then channelID,
 * goalID and transactionID as strings, each through the library's scalar adapter.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ContributeCommunityPointsCommunityGoalInput

object ContributeCommunityPointsCommunityGoalInput_InputAdapter : Adapter<ContributeCommunityPointsCommunityGoalInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContributeCommunityPointsCommunityGoalInput {
    // Input objects are only ever sent, so any attempt to decode one is rejected with
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ContributeCommunityPointsCommunityGoalInput,
  ) {
    // No beginObject or endObject is called here, so the caller must already have opened the
    // enclosing JSON object that these keys go into.
    writer.name("amount")
    IntAdapter.toJson(writer, customScalarAdapters, value.amount)
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    writer.name("goalID")
    StringAdapter.toJson(writer, customScalarAdapters, value.goalID)
    writer.name("transactionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.transactionID)
  }
}
