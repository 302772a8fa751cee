/*
 * Holds what one private callout puts on screen: its icon, its title, and an optional
 * call-to-action button with the action it triggers. The countdown is on unless turned off.
 */
package tv.twitch.android.shared.callouts

import tv.twitch.android.core.strings.StringResource

data class PrivateCalloutUiModel(
    val icon: PrivateCalloutIconUiModel,
    val title: StringResource,
    val ctaButtonText: StringResource?,
    val ctaButtonActionType: PrivateCalloutsActionType?,
    val isCountdownEnabled: Boolean = true,
)
