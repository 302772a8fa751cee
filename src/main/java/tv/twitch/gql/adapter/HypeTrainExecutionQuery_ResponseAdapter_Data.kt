package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.HypeTrainExecutionQuery

/**
 * The top-level result of the query. A missing or null user gives Data.user == null, not an error.
 */
object `HypeTrainExecutionQuery_ResponseAdapter$Data` : Adapter<HypeTrainExecutionQuery.Data> {
    private val RESPONSE_NAMES = listOf(
        "user"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainExecutionQuery.Data {
        var user: HypeTrainExecutionQuery.User? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> user = `HypeTrainExecutionQuery_ResponseAdapter$User`.obj().nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break
            }
        }
        return HypeTrainExecutionQuery.Data(user)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: HypeTrainExecutionQuery.Data
    ) {
        // With nullable(), a null user is written as JSON null and the User adapter is never
        // called.
        writer.name("user")
        `HypeTrainExecutionQuery_ResponseAdapter$User`.obj().nullable().toJson(writer,
            customScalarAdapters, value.user)
    }
}
