/*
 * Reads and writes ReactionType as its raw string in GraphQL JSON.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ReactionType

object ReactionType_ResponseAdapter : Adapter<ReactionType> {
  /**
   * A non-null string token is required and handed to safeValueOf; null throws at !!.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReactionType {
    val rawValue = reader.nextString()!!
    return ReactionType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ReactionType,
  ) {
    // Writes the constant's rawValue as a plain string.
    writer.value(value.rawValue)
  }
}
