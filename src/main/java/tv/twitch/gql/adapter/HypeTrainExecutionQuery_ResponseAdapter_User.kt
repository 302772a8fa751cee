package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.HypeTrainExecutionQuery

/**
 * channel is optional. If the key is missing or null, User.channel stays null.
 */
object `HypeTrainExecutionQuery_ResponseAdapter$User` : Adapter<HypeTrainExecutionQuery.User> {
    private val RESPONSE_NAMES = listOf(
        "channel"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainExecutionQuery.User {
        var channel: HypeTrainExecutionQuery.Channel? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> channel = `HypeTrainExecutionQuery_ResponseAdapter$Channel`.obj().nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break
            }
        }
        return HypeTrainExecutionQuery.User(channel)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: HypeTrainExecutionQuery.User
    ) {
        // A null channel is written as JSON null, so the channel key is always present in the
        // output.
        writer.name("channel")
        `HypeTrainExecutionQuery_ResponseAdapter$Channel`.obj().nullable().toJson(writer,
            customScalarAdapters, value.channel)
    }
}
