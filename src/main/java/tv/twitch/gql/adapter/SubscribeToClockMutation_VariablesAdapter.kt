/*
 * Writes the single required variable of SubscribeToClockMutation, input, by handing the whole
 * value to its input-type adapter. obj() wraps that value in its own JSON object under the "input"
 * key. Reading variables from JSON throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SubscribeToClockMutation
import tv.twitch.gql.type.adapter.SubscribeToClockInput_InputAdapter

object SubscribeToClockMutation_VariablesAdapter : Adapter<SubscribeToClockMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribeToClockMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscribeToClockMutation) {
    writer.name("input")
    SubscribeToClockInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
