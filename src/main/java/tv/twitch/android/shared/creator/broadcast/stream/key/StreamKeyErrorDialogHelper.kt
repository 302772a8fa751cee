/*
 * Shows a non-cancelable alert when starting a stream fails because of the stream key. The error
 * type chooses both the body text and the primary button label, while the title is always the same
 * stream-start error string. For a Generic error, StreamKeyErrorParser swaps the numbered
 * placeholders in the backend's localized message for the given links; the other two types use
 * fixed strings.
 */
package tv.twitch.android.shared.creator.broadcast.stream.key

import android.content.Context
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyErrorType

class StreamKeyErrorDialogHelper @Inject constructor(
    private val dialogRouter: DialogRouter,
    private val streamKeyErrorParser: StreamKeyErrorParser,
) {
    /**
     * The caller decides what happens next: onActionClickListener receives the dialog as an
     * IDismissableView when the single primary button is pressed, and onDismissListener is handed
     * to the router as the dismiss callback.
     */
    fun showDialogForStreamKeyError(
        activity: FragmentActivity,
        errorType: StreamKeyErrorType,
        onActionClickListener: (IDismissableView) -> Unit,
        onDismissListener: () -> Unit,
    ) {
        dialogRouter.showTwitchAlertDialog(
            activity = activity,
            subText = getDialogMessage(activity, errorType),
            title = activity.getString(R.string.stream_start_error),
            primaryAction = onPrimaryActionClicked(activity, errorType, onActionClickListener),
            cancelable = false,
            onDismiss = onDismissListener
        )
    }

    private fun getDialogMessage(context: Context, type: StreamKeyErrorType): String {
        return when (type) {
            is StreamKeyErrorType.Generic ->
                streamKeyErrorParser.getErrorMessageWithLinks(
                    type.localizedMessage,
                    type.links
                )
            StreamKeyErrorType.TwoFactorDisabled ->
                context.getString(R.string.setup_two_factor_auth_description)
            StreamKeyErrorType.PhoneVerificationRequired ->
                context.getString(R.string.broadcast_verify_phone_body)
        }
    }

    /**
     * Wraps the type's label and the caller's listener into a default button model; the same
     * listener is passed through for every error type.
     */
    private fun onPrimaryActionClicked(
        activity: FragmentActivity,
        type: StreamKeyErrorType,
        function: (IDismissableView) -> Unit,
    ): TwitchAlertDialogButtonModel =
        TwitchAlertDialogButtonModel.Default(getPrimaryActionLabel(activity, type), clickListener = function)

    private fun getPrimaryActionLabel(context: Context, type: StreamKeyErrorType): String {
        // Generic errors only offer a cancel label, while the other two types label the button
        // with the action that fixes the cause, enabling two-factor authentication or verifying a
        // phone.
        return when (type) {
            is StreamKeyErrorType.Generic ->
                context.getString(R.string.cancel)
            StreamKeyErrorType.TwoFactorDisabled ->
                context.getString(R.string.enable_two_factor_authentication_dialog_action)
            StreamKeyErrorType.PhoneVerificationRequired ->
                context.getString(R.string.broadcast_verify_phone_confirm)
        }
    }
}
