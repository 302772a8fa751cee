/*
 * Writes the StreamSummaryTimeSeriesStatsQuery variables into a JSON request object in a fixed
 * order: channelId, startTime, endTime, timeZone, then granularity. The first four are written on
 * every call. Granularity is written only when it is Optional.Present. Reading variables back from
 * JSON is not supported and throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.StreamSummaryTimeSeriesStatsQuery
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.Granularity_ResponseAdapter

object StreamSummaryTimeSeriesStatsQuery_VariablesAdapter : Adapter<StreamSummaryTimeSeriesStatsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryTimeSeriesStatsQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryTimeSeriesStatsQuery) {
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
    writer.name("startTime")
    // startTime and endTime are encoded by whatever adapter customScalarAdapters holds for the
    // Time scalar, looked up on each call.
    customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.startTime)
    writer.name("endTime")
    customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.endTime)
    writer.name("timeZone")
    StringAdapter.toJson(writer, customScalarAdapters, value.timeZone)
    // An absent granularity leaves the key out. Optional.Present(null) writes an explicit JSON
    // null through nullable().
    if (value.granularity is Optional.Present) {
      writer.name("granularity")
      Granularity_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.granularity)
    }
  }
}
