/*
 * Serializes the sub-only chat mutation's variables as one "input" field, whose object body comes
 * from the input adapter wrapped by obj(); obj() opens and closes the JSON object around it.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateSubOnlyChatMutation
import tv.twitch.gql.type.adapter.UpdateSubscriptionProductInput_InputAdapter

object UpdateSubOnlyChatMutation_VariablesAdapter : Adapter<UpdateSubOnlyChatMutation> {
  /**
   * Variables only travel outward in a request, so decoding them counts as misuse and always
   * throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateSubOnlyChatMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateSubOnlyChatMutation) {
    writer.name("input")
    UpdateSubscriptionProductInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
