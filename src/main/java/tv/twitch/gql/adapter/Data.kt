package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamSummaryStreamStatsQuery

/**
 * Root of the query result. The channel lookup may produce no channel.
 */
object Data : Adapter<StreamSummaryStreamStatsQuery.Data> {
  private val RESPONSE_NAMES = listOf("channel")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.Data {
    var channel: StreamSummaryStreamStatsQuery.Channel? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A missing or null channel key leaves channel null rather than failing, so callers must
        // handle absent data.
        0 -> channel = StreamSummaryStreamStatsQuery_ResponseAdapter.Channel.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return StreamSummaryStreamStatsQuery.Data(channel)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.Data) {
    // The key is written even when channel is null, as an explicit JSON null.
    writer.name("channel")
    StreamSummaryStreamStatsQuery_ResponseAdapter.Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
  }
}
