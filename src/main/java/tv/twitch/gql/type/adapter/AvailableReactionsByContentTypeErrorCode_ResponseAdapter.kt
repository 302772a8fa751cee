/*
 * Parses and writes AvailableReactionsByContentTypeErrorCode as a JSON string. The read side feeds
 * the token to safeValueOf, the write side emits rawValue, and neither direction uses
 * customScalarAdapters.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AvailableReactionsByContentTypeErrorCode

object AvailableReactionsByContentTypeErrorCode_ResponseAdapter : Adapter<AvailableReactionsByContentTypeErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailableReactionsByContentTypeErrorCode {
    // A null token throws at the !! before safeValueOf runs.
    val rawValue = reader.nextString()!!
    return AvailableReactionsByContentTypeErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AvailableReactionsByContentTypeErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
