/*
 * Writes the variables of AcknowledgeSubscriptionMutation: the mutation's input value goes under
 * the name input, serialized as a JSON object by the input type's adapter through obj(). Reading
 * variables back is not supported, so fromJson always throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AcknowledgeSubscriptionMutation
import tv.twitch.gql.type.adapter.AcknowledgeSubscriptionStateInput_InputAdapter

object AcknowledgeSubscriptionMutation_VariablesAdapter : Adapter<AcknowledgeSubscriptionMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AcknowledgeSubscriptionMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AcknowledgeSubscriptionMutation,
  ) {
    writer.name("input")
    AcknowledgeSubscriptionStateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
