/*
 * Gates entry to Guest Star and shows its alert dialogs through DialogRouter. The two maybeShow
 * methods check one condition each. When the check fails, they show a two-button dialog and return
 * true so the caller can stop; false means nothing was shown. The other two methods show
 * confirmation dialogs that run the caller's listener when the primary button is pressed. In all
 * four dialogs, the secondary button only dismisses.
 */
package tv.twitch.android.shared.gueststar

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.shared.gueststar.pub.GuestStarPreferences
import tv.twitch.android.util.MarketUtil

class GuestStarDialogRouter @Inject constructor(
    private val androidVersion: AndroidVersion,
    private val buildConfig: IBuildConfig,
    private val dialogRouter: DialogRouter,
    private val guestStarPreferences: GuestStarPreferences,
    private val marketUtil: MarketUtil
) {
    fun maybeShowDeviceUnsupportedDialog(activity: FragmentActivity): Boolean {
        // Devices below Android Q get the dialog and a true result; Q and later fall through to
        // false without any UI.
        return if (!androidVersion.atLeastQ()) {
            dialogRouter.showTwitchAlertDialog(
                activity,
                activity.getString(R.string.guest_star_os_version_restriction_title),
                activity.getString(R.string.guest_star_os_version_restriction_description),
                TwitchAlertDialogButtonModel.Default(
                    activity.getString(R.string.guest_star_os_version_restriction_button_text),
                    clickListener = { twitchDialog ->
                        twitchDialog.dismiss()
                        activity.startActivity(Intent("android.settings.SYSTEM_UPDATE_SETTINGS"))
                    }
                ),
                TwitchAlertDialogButtonModel.Default(
                    activity.getString(R.string.dismiss_talkback),
                    clickListener = { twitchDialog ->
                        twitchDialog.dismiss()
                    }
                )
            )
            // True tells the caller a blocking dialog is now visible and the Guest Star flow
            // should not continue.
            true
        } else {
            false
        }
    }

    fun maybeShowAppVersionUnsupportedDialog(activity: FragmentActivity): Boolean {
        // The minimum comes from stored preferences, not from the build. For example, versionCode
        // 1500 against a minimum of 1600 shows the dialog; equal values pass and return false.
        return if (buildConfig.versionCode < guestStarPreferences.minimumSupportedVersion) {
            dialogRouter.showTwitchAlertDialog(
                activity,
                activity.getString(R.string.guest_star_app_version_restriction_title),
                activity.getString(R.string.guest_star_app_version_restriction_description),
                TwitchAlertDialogButtonModel.Default(
                    if (BuildConfigUtil.isAmazonBuild()) {
                        activity.getString(R.string.guest_star_app_version_restriction_amazon_store_button_text)
                    } else {
                        activity.getString(R.string.guest_star_app_version_restriction_play_store_button_text)
                    },
                    clickListener = { twitchDialog ->
                        twitchDialog.dismiss()
                        marketUtil.launchAppStore(activity, activity.packageName)
                    }
                ),
                TwitchAlertDialogButtonModel.Default(
                    activity.getString(R.string.dismiss_talkback),
                    clickListener = { twitchDialog ->
                        twitchDialog.dismiss()
                    }
                )
            )
            true
        } else {
            false
        }
    }

    /**
     * The primary button invokes confirmListener before dismissing. The text-variant secondary
     * button only dismisses, so the caller hears nothing on cancel.
     */
    fun showConfirmCancelRequestToJoinDialog(activity: FragmentActivity, confirmListener: () -> Unit) {
        dialogRouter.showTwitchAlertDialog(
            activity,
            activity.getString(R.string.guest_star_cancellation_confirmation_title),
            activity.getString(R.string.guest_star_cancellation_confirmation_body),
            TwitchAlertDialogButtonModel.Default(
                activity.getString(R.string.guest_star_cancellation_confirmation_primary_button_text),
                clickListener = { twitchDialog ->
                    confirmListener()
                    twitchDialog.dismiss()
                }
            ),
            TwitchAlertDialogButtonModel.Default(
                activity.getString(R.string.guest_star_cancellation_confirmation_secondary_button_text),
                variant = Button.Variant.TEXT,
                clickListener = { twitchDialog ->
                    twitchDialog.dismiss()
                }
            )
        )
    }

    /**
     * Same shape as the cancellation dialog: confirmListener fires only from the primary button,
     * and the text button just closes the dialog.
     */
    fun showSwapRequestDialog(activity: FragmentActivity, confirmListener: () -> Unit) {
        dialogRouter.showTwitchAlertDialog(
            activity,
            activity.getString(R.string.swap_request_dialog_title),
            activity.getString(R.string.swap_request_dialog_body),
            TwitchAlertDialogButtonModel.Default(
                activity.getString(R.string.confirm_swap_request_text),
                clickListener = { twitchDialog ->
                    confirmListener()
                    twitchDialog.dismiss()
                }
            ),
            TwitchAlertDialogButtonModel.Default(
                activity.getString(R.string.cancel_swap_request_text),
                variant = Button.Variant.TEXT,
                clickListener = { twitchDialog ->
                    twitchDialog.dismiss()
                }
            )
        )
    }

    companion object
}
