/*
 * Serializes the variables of SendCheerMutation as a single "input" entry and refuses to
 * deserialize them.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SendCheerMutation
import tv.twitch.gql.type.adapter.SendCheerInput_InputAdapter

object SendCheerMutation_VariablesAdapter : Adapter<SendCheerMutation> {
  /**
   * Variables only travel outward in a request, so reading them back is rejected by throwing
   * IllegalStateException on every call instead of returning a value.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendCheerMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendCheerMutation) {
    writer.name("input")
    SendCheerInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
