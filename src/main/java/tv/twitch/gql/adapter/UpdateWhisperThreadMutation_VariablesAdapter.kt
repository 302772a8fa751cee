/*
 * Writes the variables of UpdateWhisperThreadMutation as JSON: its single input value goes under
 * the "input" key through the input object's own adapter, and nothing is ever read back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateWhisperThreadMutation
import tv.twitch.gql.type.adapter.UpdateWhisperThreadInput_InputAdapter

object UpdateWhisperThreadMutation_VariablesAdapter : Adapter<UpdateWhisperThreadMutation> {
  /**
   * Variables are only ever written, so reading them back always throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateWhisperThreadMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateWhisperThreadMutation) {
    writer.name("input")
    UpdateWhisperThreadInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
