/*
 * Writes the variables object of RecordAdEventMutation as a single "input" field. Its value is the
 * mutation's input, written as a nested JSON object by the input type's adapter, and reading
 * variables back is rejected.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RecordAdEventMutation
import tv.twitch.gql.type.adapter.RecordAdEventInput_InputAdapter

object RecordAdEventMutation_VariablesAdapter : Adapter<RecordAdEventMutation> {
  /**
   * Variables only go from client to server, so decoding them is refused with an
   * IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecordAdEventMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecordAdEventMutation) {
    writer.name("input")
    RecordAdEventInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
