/*
 * Writes the two variables of the broadcast-info query as JSON: channelId as a string and
 * shouldFetchFreeformTags as a boolean. Reading the variables back is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ChannelBroadcastInfoQuery

object ChannelBroadcastInfoQuery_VariablesAdapter : Adapter<ChannelBroadcastInfoQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery {
    // Variables only go out as JSON, so any attempt to parse them fails with
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChannelBroadcastInfoQuery,
  ) {
    // No beginObject is called here, so these name/value pairs go into an object that the caller
    // has already opened.
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
    writer.name("shouldFetchFreeformTags")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldFetchFreeformTags)
  }
}
