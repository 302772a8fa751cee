/*
 * Converts the ChatRestrictedReason enum to and from its JSON string form for Apollo GraphQL.
 * fromJson builds the enum from the string token, and toJson writes the enum's rawValue back out.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ChatRestrictedReason

object ChatRestrictedReason_ResponseAdapter : Adapter<ChatRestrictedReason> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatRestrictedReason {
    // If nextString yields null, the !! throws a NullPointerException before safeValueOf is
    // reached.
    val rawValue = reader.nextString()!!
    return ChatRestrictedReason.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChatRestrictedReason,
  ) {
    writer.value(value.rawValue)
  }
}
