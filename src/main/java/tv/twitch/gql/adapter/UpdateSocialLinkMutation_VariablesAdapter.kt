/*
 * Serializes the social-link mutation's variables: an entry named input, whose object value the
 * social-media input adapter writes. Reading them back always fails.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateSocialLinkMutation
import tv.twitch.gql.type.adapter.UpdateSocialMediaInput_InputAdapter

object UpdateSocialLinkMutation_VariablesAdapter : Adapter<UpdateSocialLinkMutation> {
  /**
   * Always throws IllegalStateException, so only toJson is usable.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateSocialLinkMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateSocialLinkMutation) {
    writer.name("input")
    // obj() opens and closes the nested input object around the adapter's fields.
    UpdateSocialMediaInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
