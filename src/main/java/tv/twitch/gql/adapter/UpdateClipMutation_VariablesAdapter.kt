/*
 * Turns the variables of UpdateClipMutation into JSON as one "input" entry, built by the clip
 * input-object adapter; reading variables back is rejected.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateClipMutation
import tv.twitch.gql.type.adapter.UpdateClipInput_InputAdapter

object UpdateClipMutation_VariablesAdapter : Adapter<UpdateClipMutation> {
  /**
   * Throws IllegalStateException on every call, since these variables are write-only.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateClipMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateClipMutation) {
    // Writes only a name and value, so the caller supplies the braces of the variables object.
    writer.name("input")
    UpdateClipInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
