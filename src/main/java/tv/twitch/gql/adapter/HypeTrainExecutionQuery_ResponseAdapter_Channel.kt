package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.HypeTrainExecutionQuery

/**
 * Both id and hypeTrain are required. If either is missing or null, the !! at the end throws
 * instead of building a partial Channel.
 */
object `HypeTrainExecutionQuery_ResponseAdapter$Channel` : Adapter<HypeTrainExecutionQuery.Channel> {
    private val RESPONSE_NAMES = listOf(
        "id",
        "hypeTrain"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainExecutionQuery.Channel {
        var id: String? = null
        var hypeTrain: HypeTrainExecutionQuery.HypeTrain? = null
        while (true) {
            // The branch numbers must match the positions in RESPONSE_NAMES, so reordering the
            // list means renumbering these branches.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // This is read without nullable(), so hypeTrain must be a JSON object here, not
                // null.
                1 -> hypeTrain =
                    `HypeTrainExecutionQuery_ResponseAdapter$HypeTrain`.obj().fromJson(reader,
                        customScalarAdapters)
                else -> break
            }
        }
        return HypeTrainExecutionQuery.Channel(id!!, hypeTrain!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: HypeTrainExecutionQuery.Channel
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("hypeTrain")
        `HypeTrainExecutionQuery_ResponseAdapter$HypeTrain`.obj().toJson(writer,
            customScalarAdapters, value.hypeTrain)
    }
}
