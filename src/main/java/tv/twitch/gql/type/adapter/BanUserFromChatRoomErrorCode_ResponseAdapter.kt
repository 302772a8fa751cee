/*
 * Converts BanUserFromChatRoomErrorCode between its enum and JSON string forms, through
 * safeValueOf when reading and rawValue when writing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.BanUserFromChatRoomErrorCode

object BanUserFromChatRoomErrorCode_ResponseAdapter : Adapter<BanUserFromChatRoomErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BanUserFromChatRoomErrorCode {
    // nextString can yield null for a JSON null, and the !! rejects that with a
    // NullPointerException instead of passing null on.
    val rawValue = reader.nextString()!!
    return BanUserFromChatRoomErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BanUserFromChatRoomErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
