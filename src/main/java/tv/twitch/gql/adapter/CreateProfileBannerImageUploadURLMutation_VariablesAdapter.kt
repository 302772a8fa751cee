/*
 * Writes the single required input variable of CreateProfileBannerImageUploadURLMutation as JSON
 * and refuses to read variables back. The fields of the input object are delegated to
 * CreateProfileBannerImageUploadURLInput_InputAdapter.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateProfileBannerImageUploadURLMutation
import tv.twitch.gql.type.adapter.CreateProfileBannerImageUploadURLInput_InputAdapter

object CreateProfileBannerImageUploadURLMutation_VariablesAdapter : Adapter<CreateProfileBannerImageUploadURLMutation> {
  /**
   * Variables are write-only, so any decode attempt throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProfileBannerImageUploadURLMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateProfileBannerImageUploadURLMutation,
  ) {
    // obj() wraps the input adapter so that its fields land inside a nested JSON object under this
    // key.
    writer.name("input")
    CreateProfileBannerImageUploadURLInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
