/*
 * Input of four strings: category, channel ID, platform and setting state.
 */
package tv.twitch.gql.type

data class SetChannelNotificationSettingInput(
  val category: String,
  val channelID: String,
  val platform: String,
  val settingState: String,
)
