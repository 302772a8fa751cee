/*
 * Converts DeleteChatMessageStatusCode between its JSON string and the enum, reading with
 * safeValueOf and writing rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.DeleteChatMessageStatusCode

object DeleteChatMessageStatusCode_ResponseAdapter : Adapter<DeleteChatMessageStatusCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteChatMessageStatusCode {
    // A JSON null makes !! throw a NullPointerException before the enum lookup.
    val rawValue = reader.nextString()!!
    return DeleteChatMessageStatusCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteChatMessageStatusCode,
  ) {
    writer.value(value.rawValue)
  }
}
