/*
 * Converts PinnedChatMessageType between enum constants and the raw strings in GraphQL JSON.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PinnedChatMessageType

object PinnedChatMessageType_ResponseAdapter : Adapter<PinnedChatMessageType> {
  /**
   * Takes the next token as a string, asserting non-null with !!, and resolves it through
   * safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinnedChatMessageType {
    val rawValue = reader.nextString()!!
    return PinnedChatMessageType.safeValueOf(rawValue)
  }

  /**
   * Writes value.rawValue; the caller supplies the field name.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PinnedChatMessageType) {
    writer.value(value.rawValue)
  }
}
