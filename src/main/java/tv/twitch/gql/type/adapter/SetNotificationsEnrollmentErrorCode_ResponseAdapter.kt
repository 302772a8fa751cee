/*
 * Converts SetNotificationsEnrollmentErrorCode between the enum and its JSON string form, using
 * safeValueOf on read and rawValue on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetNotificationsEnrollmentErrorCode

object SetNotificationsEnrollmentErrorCode_ResponseAdapter : Adapter<SetNotificationsEnrollmentErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetNotificationsEnrollmentErrorCode {
    // The !! turns a null from nextString into a NullPointerException, so no null ever reaches
    // safeValueOf.
    val rawValue = reader.nextString()!!
    return SetNotificationsEnrollmentErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SetNotificationsEnrollmentErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
