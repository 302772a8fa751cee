/*
 * Turns a SendHighlightedMessageMutation into its request variables, writing its input under the
 * "input" key through SendHighlightedChatMessageInput_InputAdapter.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SendHighlightedMessageMutation
import tv.twitch.gql.type.adapter.SendHighlightedChatMessageInput_InputAdapter

object SendHighlightedMessageMutation_VariablesAdapter : Adapter<SendHighlightedMessageMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendHighlightedMessageMutation =
      throw IllegalStateException("Input type used in output position")

  /**
   * No beginObject or endObject is called here, so this adds one name/value pair to whatever
   * object the writer already has open; obj() wraps only the input value itself.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendHighlightedMessageMutation) {
    writer.name("input")
    SendHighlightedChatMessageInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
