package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamSummaryStreamStatsQuery

object Edge : Adapter<StreamSummaryStreamStatsQuery.Edge> {
  private val RESPONSE_NAMES = listOf("node")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.Edge {
    var node: StreamSummaryStreamStatsQuery.Node? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Unlike the other obj() calls, Node is read with buffering enabled, so the whole node is
        // consumed before Node's adapter parses it. toJson passes the same flag so both directions
        // match.
        0 -> node = StreamSummaryStreamStatsQuery_ResponseAdapter.Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing node gives an Edge whose node is null.
    return StreamSummaryStreamStatsQuery.Edge(node)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.Edge) {
    writer.name("node")
    StreamSummaryStreamStatsQuery_ResponseAdapter.Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
  }
}
