/*
 * Maps ChatVerificationMode values between the GraphQL wire string and the Kotlin enum. Reading
 * goes through safeValueOf, and writing emits rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ChatVerificationMode

object ChatVerificationMode_ResponseAdapter : Adapter<ChatVerificationMode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatVerificationMode {
    // The !! throws a NullPointerException when nextString yields null, so no null enum is ever
    // returned.
    val rawValue = reader.nextString()!!
    return ChatVerificationMode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChatVerificationMode,
  ) {
    writer.value(value.rawValue)
  }
}
