/*
 * Writes the unblock mutation's single variable, input, as a nested JSON object by passing its
 * fields to the input-type adapter, with obj() supplying the surrounding braces. fromJson always
 * throws, since variables only travel from client to server.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UnblockUserMutation
import tv.twitch.gql.type.adapter.UnblockUserInput_InputAdapter

object UnblockUserMutation_VariablesAdapter : Adapter<UnblockUserMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnblockUserMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnblockUserMutation) {
    writer.name("input")
    UnblockUserInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
