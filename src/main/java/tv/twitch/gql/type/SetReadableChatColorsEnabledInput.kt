/*
 * One required flag that turns readable chat colors on or off.
 */
package tv.twitch.gql.type

data class SetReadableChatColorsEnabledInput(
  val isReadableChatColorsEnabled: Boolean
)
