/*
 * Reads StoryClipPermissionEligibilityErrorCode from a JSON string through safeValueOf and writes
 * it back as the enum's rawValue string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryClipPermissionEligibilityErrorCode

object StoryClipPermissionEligibilityErrorCode_ResponseAdapter : Adapter<StoryClipPermissionEligibilityErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryClipPermissionEligibilityErrorCode {
    // If the reader yields null, the !! throws NullPointerException before safeValueOf runs.
    val rawValue = reader.nextString()!!
    return StoryClipPermissionEligibilityErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryClipPermissionEligibilityErrorCode,
  ) {
    // Writes only the value, so the field name must be written first.
    writer.value(value.rawValue)
  }
}
