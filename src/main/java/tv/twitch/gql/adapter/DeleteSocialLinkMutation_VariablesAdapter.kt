/*
 * Writes the delete-social-link mutation's one variable under the name input, encoded by
 * DeleteSocialMediaInput_InputAdapter via obj() as a nested JSON object; decoding variables is not
 * supported and throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeleteSocialLinkMutation
import tv.twitch.gql.type.adapter.DeleteSocialMediaInput_InputAdapter

object DeleteSocialLinkMutation_VariablesAdapter : Adapter<DeleteSocialLinkMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteSocialLinkMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteSocialLinkMutation,
  ) {
    writer.name("input")
    DeleteSocialMediaInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
