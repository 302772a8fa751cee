/*
 * Writes SendWhisperInput as the members of a GraphQL input object, in the order message, nonce,
 * recipientUserID; reading it back is rejected with IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SendWhisperInput

object SendWhisperInput_InputAdapter : Adapter<SendWhisperInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendWhisperInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * All three fields are required strings and are always written, and the caller owns the
   * surrounding beginObject and endObject.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendWhisperInput) {
    writer.name("message")
    StringAdapter.toJson(writer, customScalarAdapters, value.message)
    writer.name("nonce")
    StringAdapter.toJson(writer, customScalarAdapters, value.nonce)
    writer.name("recipientUserID")
    StringAdapter.toJson(writer, customScalarAdapters, value.recipientUserID)
  }
}
