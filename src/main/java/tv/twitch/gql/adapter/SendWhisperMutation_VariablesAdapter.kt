/*
 * Serializes SendWhisperMutation variables by writing its input under "input" with
 * SendWhisperInput_InputAdapter, and rejects any attempt to read them.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SendWhisperMutation
import tv.twitch.gql.type.adapter.SendWhisperInput_InputAdapter

object SendWhisperMutation_VariablesAdapter : Adapter<SendWhisperMutation> {
  /**
   * Reading variables is never a valid direction, so this throws IllegalStateException on every
   * call, whatever the reader holds.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendWhisperMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendWhisperMutation) {
    writer.name("input")
    SendWhisperInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
