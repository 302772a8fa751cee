package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A payload containing the result of the setChannelNotificationSetting mutation
 */
class SetChannelNotificationSettingPayload {
  companion object {
    /**
     * Schema type descriptor; renaming the string breaks the match with the schema type.
     */
    val type: ObjectType = ObjectType.Builder("SetChannelNotificationSettingPayload").build()
  }
}
