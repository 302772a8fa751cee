/*
 * Serializes SetNotificationsEnrollmentInput. channelID, enrollmentType (through
 * EnrollmentType_ResponseAdapter) and isEnrolled are always written, while storiesSettingState is
 * written only when the caller set it. fromJson throws because the type is only written.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.SetNotificationsEnrollmentInput

object SetNotificationsEnrollmentInput_InputAdapter : Adapter<SetNotificationsEnrollmentInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetNotificationsEnrollmentInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetNotificationsEnrollmentInput) {
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    writer.name("enrollmentType")
    EnrollmentType_ResponseAdapter.toJson(writer, customScalarAdapters, value.enrollmentType)
    writer.name("isEnrolled")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnrolled)
    // Absent leaves the member out entirely, whereas Present(null) writes "storiesSettingState":
    // null.
    if (value.storiesSettingState is Optional.Present) {
      writer.name("storiesSettingState")
      // present() unwraps the Optional and nullable() lets a null state through; only a non-null
      // state reaches the StoriesChannelNotificationSettingState adapter.
      StoriesChannelNotificationSettingState_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.storiesSettingState)
    }
  }
}
