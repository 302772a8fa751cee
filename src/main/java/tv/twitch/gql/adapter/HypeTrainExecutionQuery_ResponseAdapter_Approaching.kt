package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.HypeTrainExecutionQuery
import tv.twitch.gql.fragment.HypeTrainApproachingImpl_ResponseAdapter

/**
 * Reads an approaching-train object whose fields are split between __typename and the
 * HypeTrainApproaching fragment. toJson writes both parts into one JSON object.
 */
object `HypeTrainExecutionQuery_ResponseAdapter$Approaching` : Adapter<HypeTrainExecutionQuery.Approaching> {
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainExecutionQuery.Approaching {
        var __typename: String? = null
        while (true) {
            // The branch numbers follow the order of RESPONSE_NAMES. The loop ends once selectName
            // finds no further listed name.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader,
                    customScalarAdapters)
                else -> break
            }
        }
        // The fragment adapter reads the same object again from the start
        reader.rewind()
        val hypeTrainApproaching = HypeTrainApproachingImpl_ResponseAdapter.HypeTrainApproaching.fromJson(reader,
            customScalarAdapters)
        // __typename!! throws if the key was missing or null.
        return HypeTrainExecutionQuery.Approaching(__typename!!, hypeTrainApproaching)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: HypeTrainExecutionQuery.Approaching
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        HypeTrainApproachingImpl_ResponseAdapter.HypeTrainApproaching.toJson(writer, customScalarAdapters,
            value.hypeTrainApproaching)
    }
}
