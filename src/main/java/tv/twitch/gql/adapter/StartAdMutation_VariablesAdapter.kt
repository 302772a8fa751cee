/*
 * Writes the variables of StartAdMutation as JSON for a request: one "input" key whose value is a
 * nested object built by StartAdInput_InputAdapter. Reading variables back is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StartAdMutation
import tv.twitch.gql.type.adapter.StartAdInput_InputAdapter

object StartAdMutation_VariablesAdapter : Adapter<StartAdMutation> {
  /**
   * Parsing is refused: every call throws IllegalStateException, so only toJson is usable.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartAdMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartAdMutation) {
    writer.name("input")
    // obj() wraps the input adapter so the input is written as its own object with braces under
    // the "input" key.
    StartAdInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
