/*
 * Converts UnbanRequestErrorCode between the enum and the raw string carried in GraphQL JSON.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UnbanRequestErrorCode

object UnbanRequestErrorCode_ResponseAdapter : Adapter<UnbanRequestErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnbanRequestErrorCode {
    // A null from nextString() fails at the !! with a NullPointerException; any non-null string
    // goes to safeValueOf.
    val rawValue = reader.nextString()!!
    return UnbanRequestErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UnbanRequestErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
