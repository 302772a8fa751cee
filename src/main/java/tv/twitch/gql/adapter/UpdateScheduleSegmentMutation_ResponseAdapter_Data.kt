package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateScheduleSegmentMutation

/**
 * Top-level data of the mutation, with a single optional updateScheduleSegment field.
 */
object `UpdateScheduleSegmentMutation_ResponseAdapter$Data` :
        Adapter<UpdateScheduleSegmentMutation.Data> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "updateScheduleSegment"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateScheduleSegmentMutation.Data {
    // Left null when the field is absent or JSON null, which yields a Data with no result.
    var updateScheduleSegment: UpdateScheduleSegmentMutation.UpdateScheduleSegment? = null
    loop@ while (true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        // Plain obj() with no buffering is enough, because the UpdateScheduleSegment adapter reads
        // its object once and never rewinds.
        0 -> updateScheduleSegment =
            `UpdateScheduleSegmentMutation_ResponseAdapter$UpdateScheduleSegment`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return UpdateScheduleSegmentMutation.Data(
        updateScheduleSegment = updateScheduleSegment
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateScheduleSegmentMutation.Data
  ) {
    writer.name("updateScheduleSegment")
    `UpdateScheduleSegmentMutation_ResponseAdapter$UpdateScheduleSegment`.obj().nullable().toJson(writer, customScalarAdapters, value.updateScheduleSegment)
  }
}
