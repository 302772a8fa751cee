/*
 * Writes the variables of UpdateChatColorMutation as JSON by emitting one "input" entry, whose
 * body comes from the chat-color input-object adapter; reading variables back is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateChatColorMutation
import tv.twitch.gql.type.adapter.UpdateChatColorInput_InputAdapter

object UpdateChatColorMutation_VariablesAdapter : Adapter<UpdateChatColorMutation> {
  /**
   * Variables only travel outward, so this always throws IllegalStateException instead of building
   * a mutation.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateChatColorMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateChatColorMutation) {
    // No braces are written here, so the caller must already have opened the variables object.
    writer.name("input")
    UpdateChatColorInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
