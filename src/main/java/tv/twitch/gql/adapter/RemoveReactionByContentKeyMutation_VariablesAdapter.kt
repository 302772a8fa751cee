/*
 * Serializes the variables of RemoveReactionByContentKeyMutation: toJson writes one "input" entry,
 * and the input-type adapter renders that entry as a nested object. fromJson is never meant to
 * run, because these variables are only written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RemoveReactionByContentKeyMutation
import tv.twitch.gql.type.adapter.RemoveReactionByContentKeyInput_InputAdapter

object RemoveReactionByContentKeyMutation_VariablesAdapter : Adapter<RemoveReactionByContentKeyMutation> {
  /**
   * Reading is unsupported, so every call throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveReactionByContentKeyMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveReactionByContentKeyMutation) {
    // Only the name and value are emitted here, so the caller must already have opened the
    // surrounding variables object.
    writer.name("input")
    RemoveReactionByContentKeyInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
