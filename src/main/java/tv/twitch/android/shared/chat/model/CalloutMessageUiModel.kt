/*
 * Immutable UI state for a private callout chat message, with an icon, a portrait title, optional
 * landscape title, call-to-action text and icon, and a landscape button style that defaults to
 * ICON.
 */
package tv.twitch.android.shared.chat.model

import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.callouts.PrivateCalloutIconUiModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonModel

data class CalloutMessageUiModel(
    val icon: PrivateCalloutIconUiModel,
    val title: StringResource,
    val titleLandscape: StringResource?,
    val ctaButtonText: StringResource?,
    val calloutModel: PrivateCalloutsCommonModel,
    val ctaButtonLandscapeIcon: Int?,
    val landscapeCtaButtonType: LandscapeCtaButtonConfig = LandscapeCtaButtonConfig.ICON,
)
