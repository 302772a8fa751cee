/*
 * Writes the variables of CreateProfileImageUploadURLMutation as a single "input" object and
 * refuses to read them back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateProfileImageUploadURLMutation
import tv.twitch.gql.type.adapter.CreateProfileImageUploadURLInput_InputAdapter

object CreateProfileImageUploadURLMutation_VariablesAdapter : Adapter<CreateProfileImageUploadURLMutation> {
  /**
   * Reading is not supported: every call throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateProfileImageUploadURLMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateProfileImageUploadURLMutation,
  ) {
    writer.name("input")
    // obj() opens and closes a JSON object under "input". The fields inside it come from
    // CreateProfileImageUploadURLInput_InputAdapter, and the outer object is left to the caller.
    CreateProfileImageUploadURLInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
