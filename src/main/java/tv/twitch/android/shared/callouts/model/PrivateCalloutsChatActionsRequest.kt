package tv.twitch.android.shared.callouts.model

import androidx.annotation.DrawableRes
import tv.twitch.android.models.ViewerAlertCustomizationSelection
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.callouts.PrivateCalloutsUiContext

/**
 * A request to chat's message input from a private callout or its share flow: compose a share of a
 * callout or of a watch streak, or set or reset the viewer alert chosen for a resub share.
 */
sealed class PrivateCalloutsChatActionsRequest {
    data class SetPrivateCalloutsShareState(
        val privateCalloutModel: PrivateCalloutsCommonModel,
        val onReset: () -> Unit,
        val uiContext: PrivateCalloutsUiContext,
        val channelInfo: ChannelInfo?,
        @DrawableRes val drawableId: Int,
    ) : PrivateCalloutsChatActionsRequest()

    data class SetWatchStreaksShareState(
        val eventId: String,
        val watchStreakCount: Int,
        val pointsToEarn: Int,
        val title: String,
        val body: String,
        val channelId: String,
        val resetState: () -> Unit,
    ) : PrivateCalloutsChatActionsRequest()

    object ResetSelection : PrivateCalloutsChatActionsRequest()

    data class UpdateViewerAlertCustomizationSelection(
        val selection: ViewerAlertCustomizationSelection,
    ) : PrivateCalloutsChatActionsRequest()
}
