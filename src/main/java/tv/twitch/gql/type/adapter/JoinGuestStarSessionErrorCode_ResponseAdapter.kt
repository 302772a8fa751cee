/*
 * Maps JoinGuestStarSessionErrorCode to and from the JSON string that carries it.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.JoinGuestStarSessionErrorCode

object JoinGuestStarSessionErrorCode_ResponseAdapter : Adapter<JoinGuestStarSessionErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JoinGuestStarSessionErrorCode {
    // The string must be non-null, because !! throws NullPointerException otherwise; safeValueOf
    // then chooses the constant, and toJson writes it back as rawValue.
    val rawValue = reader.nextString()!!
    return JoinGuestStarSessionErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: JoinGuestStarSessionErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
