/*
 * Three required strings giving notification category, platform and new setting state.
 */
package tv.twitch.gql.type

data class SetNotificationSettingInput(
  val category: String,
  val platform: String,
  val settingState: String
)
