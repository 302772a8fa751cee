package tv.twitch.android.feature.broadcast.irl.routing

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.creator.stream.info.StreamInfoRouter

/**
 * Where the IRL broadcast screen leads: out of the broadcast activity, to the stream info editor,
 * to the phone number settings, and the dialogs that confirm ending the stream and ask for a phone
 * number.
 */
class InternalIrlBroadcastRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val dialogRouter: DialogRouter,
    private val streamInfoRouter: StreamInfoRouter,
    private val settingsRouter: SettingsRouter,
    private val channelInfo: ChannelInfo
) {
    fun exitIrlBroadcasting() {
        activity.finish()
    }

    fun routeToEditStreamInfo() {
        streamInfoRouter.showStreamInfo(activity, channelInfo, MEDIUM)
    }

    fun routeToPhoneVerification() {
        settingsRouter.showSettings(activity, SettingsDestination.PhoneNumberSettings, medium = MEDIUM)
    }

    /**
     * Ending is confirmed with the primary button, which runs [onConfirmed] and closes the dialog;
     * cancel only closes it.
     */
    fun showStreamEndConfirmationDialog(onConfirmed: () -> Unit) {
        dialogRouter.showTwitchAlertDialog(
            activity,
            title = activity.getString(R.string.end_stream),
            primaryAction = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.end_stream),
                clickListener = ConfirmedStreamEndAction(onConfirmed)
            ),
            secondaryAction = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.cancel),
                clickListener = DismissDialogAction
            ),
            cancelable = true
        )
    }

    /**
     * The primary button runs [onVerifyClicked] with the dialog, which it is to close.
     */
    fun showDialogForPhoneVerification(onVerifyClicked: (IDismissableView) -> Unit) {
        dialogRouter.showTwitchAlertDialog(
            activity,
            title = activity.getString(R.string.broadcast_verify_phone_body),
            primaryAction = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.broadcast_verify_phone_confirm),
                clickListener = onVerifyClicked
            ),
            secondaryAction = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.cancel),
                clickListener = DismissDialogAction
            ),
            cancelable = true
        )
    }

    companion object {
        private const val MEDIUM = "mobile_irl_broadcast"
    }
}
