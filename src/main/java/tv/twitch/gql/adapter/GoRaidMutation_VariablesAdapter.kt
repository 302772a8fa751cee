/*
 * Serializes the raid mutation's one variable, channelId; the reverse direction is rejected.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GoRaidMutation

object GoRaidMutation_VariablesAdapter : Adapter<GoRaidMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GoRaidMutation {
    // Always throws IllegalStateException, because this adapter is for writing variables only.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GoRaidMutation,
  ) {
    // Writes the name only; StringAdapter then writes the non-null channelId as a string.
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
  }
}
