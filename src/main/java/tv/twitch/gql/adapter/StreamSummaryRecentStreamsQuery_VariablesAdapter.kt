/*
 * Writes the recent-streams query variables, channelId and then count, as members of a JSON object
 * that the caller has already opened; reading variables back is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.StreamSummaryRecentStreamsQuery

object StreamSummaryRecentStreamsQuery_VariablesAdapter : Adapter<StreamSummaryRecentStreamsQuery> {
  /**
   * Variables are only serialized, so this throws IllegalStateException unconditionally.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryRecentStreamsQuery =
      throw IllegalStateException("Input type used in output position")

  /**
   * No object is opened here, so the two members land in whatever object the writer currently has
   * open.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryRecentStreamsQuery) {
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
    writer.name("count")
    IntAdapter.toJson(writer, customScalarAdapters, value.count)
  }
}
