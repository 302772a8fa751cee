package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamSummaryStreamStatsQuery

/**
 * Holds a channel id and an optional list of stream summaries.
 */
object Channel : Adapter<StreamSummaryStreamStatsQuery.Channel> {
    private val RESPONSE_NAMES = listOf("id", "streamSummaries")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.Channel {
        var id: String? = null
        var streamSummaries: List<StreamSummaryStreamStatsQuery.StreamSummary>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // The list itself may be null. Each element goes through obj() without nullable(),
                // though, so a null entry inside the array fails rather than yielding null.
                1 -> streamSummaries = StreamSummaryStreamStatsQuery_ResponseAdapter.StreamSummary.obj()
                        .list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id is required, so a response without it throws NullPointerException here.
        return StreamSummaryStreamStatsQuery.Channel(id!!, streamSummaries)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.Channel) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("streamSummaries")
        StreamSummaryStreamStatsQuery_ResponseAdapter.StreamSummary.obj()
                .list().nullable().toJson(writer, customScalarAdapters, value.streamSummaries)
    }
}
