package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateScheduleSegmentMutation
import tv.twitch.gql.type.UpdateScheduleSegmentErrorCode
import tv.twitch.gql.type.adapter.UpdateScheduleSegmentErrorCode_ResponseAdapter

/**
 * Error payload of the mutation: a required code, an optional conflicting segment, and optional
 * maximum and minimum bounds.
 */
object `UpdateScheduleSegmentMutation_ResponseAdapter$Error` :
        Adapter<UpdateScheduleSegmentMutation.Error> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "code", 
    "conflictingSegment", 
    "maximum", 
    "minimum"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateScheduleSegmentMutation.Error {
    // code is the only required field. If it is absent, the !! below throws NullPointerException
    // and parsing fails.
    var code: UpdateScheduleSegmentErrorCode? = null
    var conflictingSegment: UpdateScheduleSegmentMutation.ConflictingSegment? = null
    var maximum: Int? = null
    var minimum: Int? = null
    loop@ while (true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> code = UpdateScheduleSegmentErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers the nested object, because the ConflictingSegment adapter calls
        // rewind() to read it a second time for its fragment.
        1 -> conflictingSegment = `UpdateScheduleSegmentMutation_ResponseAdapter$ConflictingSegment`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        // maximum and minimum pass through as given, with no range check, and null stays null.
        2 -> maximum = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        3 -> minimum = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return UpdateScheduleSegmentMutation.Error(
        code = code!!,
        conflictingSegment = conflictingSegment,
        maximum = maximum,
        minimum = minimum
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateScheduleSegmentMutation.Error
  ) {
    writer.name("code")
    // toJson uses the same wrappers as fromJson, so written output parses back the same way.
    UpdateScheduleSegmentErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)

    writer.name("conflictingSegment")
    `UpdateScheduleSegmentMutation_ResponseAdapter$ConflictingSegment`.obj(true).nullable().toJson(writer, customScalarAdapters, value.conflictingSegment)

    writer.name("maximum")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.maximum)

    writer.name("minimum")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.minimum)

  }
}
