/*
 * Writes the schedule-segment mutation's variables as a single input entry holding a nested object
 * from the input adapter. The read direction always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateScheduleSegmentMutation
import tv.twitch.gql.type.adapter.UpdateScheduleSegmentInput_InputAdapter

object UpdateScheduleSegmentMutation_VariablesAdapter : Adapter<UpdateScheduleSegmentMutation> {
  /**
   * Always throws, so variables are write-only here.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateScheduleSegmentMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateScheduleSegmentMutation) {
    // The name is written into an object the caller has already opened.
    writer.name("input")
    UpdateScheduleSegmentInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
