/*
 * Writes the variables of ChannelSettingsModelQuery, which are just channelId as a string, into
 * the writer's open object. fromJson is an expression body that always throws
 * IllegalStateException, so variables cannot be read back through this adapter.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ChannelSettingsModelQuery

object ChannelSettingsModelQuery_VariablesAdapter : Adapter<ChannelSettingsModelQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelSettingsModelQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChannelSettingsModelQuery) {
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
  }
}
