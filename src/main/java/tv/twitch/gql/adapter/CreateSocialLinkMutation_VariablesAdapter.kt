/*
 * Turns the variables of CreateSocialLinkMutation into JSON under one "input" key; decoding
 * variables is refused, as fromJson always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateSocialLinkMutation
import tv.twitch.gql.type.adapter.CreateSocialMediaInput_InputAdapter

object CreateSocialLinkMutation_VariablesAdapter : Adapter<CreateSocialLinkMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateSocialLinkMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateSocialLinkMutation,
  ) {
    // The value written here is a CreateSocialMediaInput, wrapped by obj() so it appears as a
    // nested object; the enclosing object must already be open in the writer.
    writer.name("input")
    CreateSocialMediaInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
