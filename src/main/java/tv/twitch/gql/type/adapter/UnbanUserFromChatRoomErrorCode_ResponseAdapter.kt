/*
 * Reads and writes UnbanUserFromChatRoomErrorCode values as the strings GraphQL JSON uses for
 * them.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UnbanUserFromChatRoomErrorCode

object UnbanUserFromChatRoomErrorCode_ResponseAdapter : Adapter<UnbanUserFromChatRoomErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnbanUserFromChatRoomErrorCode {
    // A null error code throws a NullPointerException at the !!; a non-null one is resolved
    // through safeValueOf.
    val rawValue = reader.nextString()!!
    return UnbanUserFromChatRoomErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnbanUserFromChatRoomErrorCode) {
    writer.value(value.rawValue)
  }
}
