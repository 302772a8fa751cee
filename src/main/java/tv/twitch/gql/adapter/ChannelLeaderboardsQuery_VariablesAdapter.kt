/*
 * Serializes the variables of ChannelLeaderboardsQuery into request JSON; reading variables back
 * is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ChannelLeaderboardsQuery

object ChannelLeaderboardsQuery_VariablesAdapter : Adapter<ChannelLeaderboardsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelLeaderboardsQuery {
    // Variables only travel outward, so decoding them is refused with an IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChannelLeaderboardsQuery,
  ) {
    // Writes bare name/value pairs with no beginObject, so the caller must already have an object
    // open; both keys are always written, channelId as a string and fetchChannelSettings as a
    // boolean.
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.getChannelId())
    writer.name("fetchChannelSettings")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.getFetchChannelSettings())
  }
}
