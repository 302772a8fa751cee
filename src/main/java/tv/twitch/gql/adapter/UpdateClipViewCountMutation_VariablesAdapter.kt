/*
 * Serializes the variables of UpdateClipViewCountMutation as a single "input" field, whose nested
 * object comes from the view-count input adapter; fromJson is not a supported path.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateClipViewCountMutation
import tv.twitch.gql.type.adapter.UpdateClipViewCountInput_InputAdapter

object UpdateClipViewCountMutation_VariablesAdapter : Adapter<UpdateClipViewCountMutation> {
  /**
   * Calling this always throws IllegalStateException, so the adapter can never decode variables.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateClipViewCountMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateClipViewCountMutation) {
    // obj() adds the braces of the nested input object, while the outer braces belong to the
    // caller.
    writer.name("input")
    UpdateClipViewCountInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
