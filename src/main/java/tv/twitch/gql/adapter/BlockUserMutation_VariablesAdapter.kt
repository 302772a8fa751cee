/*
 * Serializes the input variable of BlockUserMutation as a nested JSON object. Reading is not
 * supported and throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.BlockUserMutation
import tv.twitch.gql.type.adapter.BlockUserInput_InputAdapter

object BlockUserMutation_VariablesAdapter : Adapter<BlockUserMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BlockUserMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BlockUserMutation,
  ) {
    writer.name("input")
    // obj() opens and closes an object around the fields written by BlockUserInput_InputAdapter,
    // so those fields sit inside a JSON object under the input key.
    BlockUserInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
