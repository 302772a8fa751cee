/*
 * Converts UpdateLiveUpNotificationValidationErrorCode between the enum and its GraphQL string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateLiveUpNotificationValidationErrorCode

object UpdateLiveUpNotificationValidationErrorCode_ResponseAdapter : Adapter<UpdateLiveUpNotificationValidationErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateLiveUpNotificationValidationErrorCode {
    // nextString() must return a non-null value, or the !! throws a NullPointerException.
    // Otherwise safeValueOf maps the string to the enum.
    val rawValue = reader.nextString()!!
    return UpdateLiveUpNotificationValidationErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateLiveUpNotificationValidationErrorCode,
  ) {
    // Writes rawValue as a JSON string.
    writer.value(value.rawValue)
  }
}
