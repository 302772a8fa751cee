/*
 * Wraps a single required, non-null Boolean for the callout-dismissed setting.
 */
package tv.twitch.gql.type

data class SetEmoteAnimationsSettingCalloutDismissedInput(
  val isEmoteAnimationsSettingCalloutDismissed: Boolean,
)
