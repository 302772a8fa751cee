/*
 * Maps StoryVisibilityStatus between its GraphQL string form and the enum, reading through
 * safeValueOf and writing rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryVisibilityStatus

object StoryVisibilityStatus_ResponseAdapter : Adapter<StoryVisibilityStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryVisibilityStatus {
    // If the reader yields null, the !! throws a NullPointerException, so a null status never
    // reaches safeValueOf.
    val rawValue = reader.nextString()!!
    return StoryVisibilityStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryVisibilityStatus,
  ) {
    // Writes the enum's rawValue as a bare JSON string.
    writer.value(value.rawValue)
  }
}
