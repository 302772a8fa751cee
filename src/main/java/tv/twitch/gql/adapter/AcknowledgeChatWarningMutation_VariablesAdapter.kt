/*
 * Writes the variables of AcknowledgeChatWarningMutation: its single input value goes under the
 * name input through the input type's adapter, wrapped by obj() as a JSON object. Variables are
 * only ever written, so fromJson always throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AcknowledgeChatWarningMutation
import tv.twitch.gql.type.adapter.AcknowledgeChatWarningInput_InputAdapter

object AcknowledgeChatWarningMutation_VariablesAdapter : Adapter<AcknowledgeChatWarningMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AcknowledgeChatWarningMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AcknowledgeChatWarningMutation,
  ) {
    writer.name("input")
    AcknowledgeChatWarningInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
