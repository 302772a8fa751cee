/*
 * Writes the cheer-settings query's single variable, channelId, as a JSON string. Parsing
 * variables back is unsupported and throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ChannelCheerSettingsQuery

object ChannelCheerSettingsQuery_VariablesAdapter : Adapter<ChannelCheerSettingsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelCheerSettingsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChannelCheerSettingsQuery,
  ) {
    // Only the name/value pair is written, so the caller must already have opened the surrounding
    // JSON object.
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
  }
}
