/*
 * Writes the single input variable of the delete-schedule mutation as a nested object produced by
 * DeleteScheduleInput_InputAdapter wrapped in obj(), inside the JSON object the caller has open;
 * fromJson always throws IllegalStateException because variables are only ever written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeleteScheduleMutation
import tv.twitch.gql.type.adapter.DeleteScheduleInput_InputAdapter

object DeleteScheduleMutation_VariablesAdapter : Adapter<DeleteScheduleMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteScheduleMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteScheduleMutation,
  ) {
    writer.name("input")
    DeleteScheduleInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
