/*
 * Serializes the global badge mutation's variables as one field, input, whose object value is
 * written by SelectGlobalBadgeInput_InputAdapter. Decoding variables throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SelectGlobalBadgeMutation
import tv.twitch.gql.type.adapter.SelectGlobalBadgeInput_InputAdapter

object SelectGlobalBadgeMutation_VariablesAdapter : Adapter<SelectGlobalBadgeMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelectGlobalBadgeMutation =
      throw IllegalStateException("Input type used in output position")

  /**
   * obj() puts the input adapter's fields inside their own braces under the input key.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelectGlobalBadgeMutation) {
    writer.name("input")
    SelectGlobalBadgeInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
