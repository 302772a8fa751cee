/*
 * Describes one Apollo GraphQL query that fetches a user's id and up to count of that user's
 * stream sessions, each with its start and end as strings. Apollo writes the variables through the
 * variables adapter and reads the JSON response through the response adapter into Data, Channel
 * and StreamSession.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.StreamSummaryRecentStreamsQuery_ResponseAdapter
import tv.twitch.gql.adapter.StreamSummaryRecentStreamsQuery_VariablesAdapter
import tv.twitch.gql.selections.StreamSummaryRecentStreamsQuerySelections

@Suppress("unused")
data class StreamSummaryRecentStreamsQuery(
    val channelId: String,
    val count: Int,
) : Query<StreamSummaryRecentStreamsQuery.Data> {
    override fun id(): String = "ce11f1f8fbb204b1e6215bc4bb673f648032f0d4342dd981d6a09b5a8a9fd648"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "StreamSummaryRecentStreams"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Passes this whole query to the variables adapter, so channelId and count are read from
        // its fields.
        StreamSummaryRecentStreamsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = StreamSummaryRecentStreamsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type,
    )
        .selections(StreamSummaryRecentStreamsQuerySelections.__root)
        .build()

    /**
     * channel is null when the user lookup finds nothing, and streamSessions can be null on its
     * own.
     */
    data class Data(
        val channel: Channel?,
    ) : Query.Data

    data class Channel(
        val id: String,
        val streamSessions: List<StreamSession>?,
    )

    data class StreamSession(
        val startedAt: String,
        val endedAt: String,
    )

    public companion object {
        /**
         * The user field is aliased to channel so the JSON key matches Data.channel, and count
         * feeds first, so count 5 asks for at most five sessions.
         */
        public val OPERATION_DOCUMENT: String =
            "query StreamSummaryRecentStreams(\$channelId: ID!, \$count: Int!) { channel: user(id: \$channelId) { id streamSessions(first: \$count) { startedAt endedAt } } }"
    }
}
