/*
 * Serializes the mutation's variables as one input entry whose object value the reaction input
 * adapter writes. Deserializing variables always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateReactionByContentKeyMutation
import tv.twitch.gql.type.adapter.UpdateReactionByContentKeyInput_InputAdapter

object UpdateReactionByContentKeyMutation_VariablesAdapter : Adapter<UpdateReactionByContentKeyMutation> {
  /**
   * Always throws IllegalStateException, so only toJson is usable.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateReactionByContentKeyMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateReactionByContentKeyMutation) {
    writer.name("input")
    // obj() wraps the input adapter so that its fields form a nested object under input.
    UpdateReactionByContentKeyInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
