/*
 * Reads StoryMentionPermissionEligibilityErrorCode from a JSON string through safeValueOf and
 * writes it back as the enum's rawValue string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryMentionPermissionEligibilityErrorCode

object StoryMentionPermissionEligibilityErrorCode_ResponseAdapter : Adapter<StoryMentionPermissionEligibilityErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryMentionPermissionEligibilityErrorCode {
    // A null from the reader makes the !! throw NullPointerException before safeValueOf is called.
    val rawValue = reader.nextString()!!
    return StoryMentionPermissionEligibilityErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryMentionPermissionEligibilityErrorCode,
  ) {
    // Writes only the value, so the caller must already have written the field name.
    writer.value(value.rawValue)
  }
}
