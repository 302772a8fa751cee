package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.HypeTrainExecutionQuery
import tv.twitch.gql.fragment.HypeTrainExecutionImpl_ResponseAdapter

/**
 * Reads an execution object whose fields are split between __typename and the HypeTrainExecution
 * fragment. The rewind() below only works on a rewindable reader, which the caller supplies
 * through obj(true).
 */
object `HypeTrainExecutionQuery_ResponseAdapter$Execution` : Adapter<HypeTrainExecutionQuery.Execution> {
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainExecutionQuery.Execution {
        var __typename: String? = null
        while (true) {
            // Only __typename is picked out here. The fragment adapter reads the remaining fields
            // after the rewind.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader,
                    customScalarAdapters)
                else -> break
            }
        }
        // The fragment adapter reads the same object again from the start
        reader.rewind()
        val hypeTrainExecution = HypeTrainExecutionImpl_ResponseAdapter.HypeTrainExecution.fromJson(reader,
            customScalarAdapters)
        // __typename!! throws when the key was missing or null.
        return HypeTrainExecutionQuery.Execution(__typename!!, hypeTrainExecution)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: HypeTrainExecutionQuery.Execution
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment fields are written into the same object after __typename. The enclosing
        // obj() adapter opens and closes that object.
        HypeTrainExecutionImpl_ResponseAdapter.HypeTrainExecution.toJson(writer, customScalarAdapters,
            value.hypeTrainExecution)
    }
}
