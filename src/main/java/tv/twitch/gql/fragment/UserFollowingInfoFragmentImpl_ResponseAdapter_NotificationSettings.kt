package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoriesChannelNotificationSettingState
import tv.twitch.gql.type.adapter.StoriesChannelNotificationSettingState_ResponseAdapter

object `UserFollowingInfoFragmentImpl_ResponseAdapter$NotificationSettings` :
    Adapter<UserFollowingInfoFragment.NotificationSettings> {
  /**
   * The order must match the 0 and 1 branches in fromJson.
   */
  private val RESPONSE_NAMES = listOf("isEnabled", "storiesSettingState")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserFollowingInfoFragment.NotificationSettings {
    var isEnabled: Boolean? = null
    var storiesSettingState: StoriesChannelNotificationSettingState? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> storiesSettingState = StoriesChannelNotificationSettingState_ResponseAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required. If either never appeared, !! throws NullPointerException instead
    // of building a half-filled object.
    return UserFollowingInfoFragment.NotificationSettings(
      isEnabled = isEnabled!!,
      storiesSettingState = storiesSettingState!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserFollowingInfoFragment.NotificationSettings
  ) {
    // Neither value is wrapped in nullable(), since both properties are non-null.
    writer.name("isEnabled")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
    writer.name("storiesSettingState")
    StoriesChannelNotificationSettingState_ResponseAdapter.toJson(writer, customScalarAdapters, value.storiesSettingState)
  }
}
