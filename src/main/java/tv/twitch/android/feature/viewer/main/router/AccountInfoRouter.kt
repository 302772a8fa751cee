package tv.twitch.android.feature.viewer.main.router

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.routing.routers.DialogRouter

/**
 * Tells a user whose account was just reactivated that it is active again.
 */
class AccountInfoRouter @Inject constructor(private val dialogRouter: DialogRouter) {

    /**
     * [dismissCallback] gets true when the dialog was closed through its continue button.
     */
    fun showAccountReactivatedDialog(activity: FragmentActivity, username: String, dismissCallback: (Boolean) -> Unit) {
        val clickedPrimary = Ref.BooleanRef()
        dialogRouter.showTwitchAlertDialog(
            activity,
            activity.getString(R.string.account_reactivated_title, username),
            activity.getString(R.string.account_reactivated_message),
            primaryAction = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.account_reactivated_continue),
                clickListener = AccountReactivatedDialogClickHandler(clickedPrimary),
            ),
            cancelable = true,
            onDismiss = AccountReactivatedDismissCallback(dismissCallback, clickedPrimary),
        )
    }
}
