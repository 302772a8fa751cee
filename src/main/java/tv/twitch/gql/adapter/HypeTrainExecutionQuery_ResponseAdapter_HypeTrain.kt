package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.HypeTrainExecutionQuery

/**
 * Both execution and approaching are optional, so either, both or neither may be null in the
 * result.
 */
object `HypeTrainExecutionQuery_ResponseAdapter$HypeTrain` : Adapter<HypeTrainExecutionQuery.HypeTrain> {
    private val RESPONSE_NAMES = listOf(
        "execution",
        "approaching"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainExecutionQuery.HypeTrain {
        var execution: HypeTrainExecutionQuery.Execution? = null
        var approaching: HypeTrainExecutionQuery.Approaching? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the whole object so the Execution and Approaching adapters can
                // rewind() and read it a second time. A streaming reader cannot go back.
                0 -> execution = `HypeTrainExecutionQuery_ResponseAdapter$Execution`.obj(
                    true).nullable().fromJson(reader, customScalarAdapters)
                1 -> approaching = `HypeTrainExecutionQuery_ResponseAdapter$Approaching`.obj(
                    true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return HypeTrainExecutionQuery.HypeTrain(execution, approaching)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: HypeTrainExecutionQuery.HypeTrain
    ) {
        // Both keys are always written, and a null value is written as JSON null.
        writer.name("execution")
        `HypeTrainExecutionQuery_ResponseAdapter$Execution`.obj(true).nullable().toJson(writer,
            customScalarAdapters, value.execution)
        writer.name("approaching")
        `HypeTrainExecutionQuery_ResponseAdapter$Approaching`.obj(true).nullable().toJson(writer,
            customScalarAdapters, value.approaching)
    }
}
