/*
 * Serializes the variables of SetScheduleReminderMutation into a single "input" entry, delegating
 * the nested object to SetScheduleReminderInput_InputAdapter. Deserialization is rejected, because
 * variables are only ever sent.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetScheduleReminderMutation
import tv.twitch.gql.type.adapter.SetScheduleReminderInput_InputAdapter

object SetScheduleReminderMutation_VariablesAdapter : Adapter<SetScheduleReminderMutation> {
  /**
   * Always throws, because variables are written for the request and never parsed from a response.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetScheduleReminderMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetScheduleReminderMutation) {
    writer.name("input")
    SetScheduleReminderInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
