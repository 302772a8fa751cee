/*
 * Serializes the subscriber-mode chat message mutation's variables as a single input field. Its
 * object contents come from SendChatMessageThroughSubscriberModeInput_InputAdapter.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SendChatMessageThroughSubscriberModeMutation
import tv.twitch.gql.type.adapter.SendChatMessageThroughSubscriberModeInput_InputAdapter

object SendChatMessageThroughSubscriberModeMutation_VariablesAdapter : Adapter<SendChatMessageThroughSubscriberModeMutation> {
  /**
   * These variables are only written out, so decoding them always throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendChatMessageThroughSubscriberModeMutation =
      throw IllegalStateException("Input type used in output position")

  /**
   * The input key is written first, then obj() opens and closes braces around the input adapter's
   * fields. The writer must already be inside an object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendChatMessageThroughSubscriberModeMutation) {
    writer.name("input")
    SendChatMessageThroughSubscriberModeInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
