/*
 * Routes between Guest Star screens. Fragments for the broadcast, onboarding, error and call-end
 * screens go through the fragment router, dialogs go through the dialog router, and host profiles
 * go through the intent router. A screen that needs a model gets it in its arguments, either under
 * a string key set here or through the fragment's create factory. The host preview skips the
 * fragment router and uses the activity's fragment manager directly, and it is added and removed
 * by the tag "GuestStarHostPreviewFragment", so hiding it only finds a preview that showing it
 * added.
 */
package tv.twitch.android.feature.gueststar.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.gueststar.R
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcastFragment
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcastModel
import tv.twitch.android.feature.gueststar.broadcast.callend.GuestStarCallEndFragment
import tv.twitch.android.feature.gueststar.error.GuestStarNotInvitedFragment
import tv.twitch.android.feature.gueststar.error.GuestStarUserRemovedFragment
import tv.twitch.android.feature.gueststar.error.GuestStarUserRemovedModel
import tv.twitch.android.feature.gueststar.onboarding.GuestStarAckOnboardingFragment
import tv.twitch.android.feature.gueststar.pip.GuestStarHostPreviewFragment
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.IntentRouter
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel

/**
 * Act as entrypoint between different guest star screens.
 */
class InternalGuestStarRouter @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val dialogRouter: DialogRouter,
    private val intentRouter: IntentRouter
) {
    fun showGuestStarBroadcast(
        activity: FragmentActivity,
        broadcastModel: GuestStarBroadcastModel,
    ) {
        // The model is stored as a Parcelable under "GuestStarBroadcastModel", and the fragment
        // has to read it with exactly that key.
        fragmentRouter.replaceDefaultFragment(
            activity,
            GuestStarBroadcastFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("GuestStarBroadcastModel", broadcastModel)
                }
            },
            "GuestStarBroadcastFragment",
            false,
        )
    }

    fun showAckOnboarding(activity: FragmentActivity) {
        // Onboarding is the only screen here that uses addDefaultFragmentWithoutBackStack instead
        // of replaceDefaultFragment.
        fragmentRouter.addDefaultFragmentWithoutBackStack(
            activity,
            GuestStarAckOnboardingFragment.create(),
            "GuestStarAckOnboardingFragment"
        )
    }

    /**
     * The model may be null, and it is handed to the fragment's create factory unchanged.
     */
    fun showNotInvitedScreen(activity: FragmentActivity, model: GuestStarUserModel?) {
        fragmentRouter.replaceDefaultFragment(
            activity,
            GuestStarNotInvitedFragment.create(model),
            "GuestStarNotInvitedFragment",
            false
        )
    }

    /**
     * Like the broadcast screen, this one puts its model in the arguments under its class name as
     * the key, "GuestStarUserRemovedModel".
     */
    fun showUserRemovedScreen(activity: FragmentActivity, userRemovedModel: GuestStarUserRemovedModel) {
        fragmentRouter.replaceDefaultFragment(
            activity,
            GuestStarUserRemovedFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("GuestStarUserRemovedModel", userRemovedModel)
                }
            },
            "GuestStarUserRemovedFragment",
            false,
        )
    }

    fun showCallEnded(activity: FragmentActivity, hostChannel: GuestStarUserModel) {
        fragmentRouter.replaceDefaultFragment(
            activity,
            GuestStarCallEndFragment.create(hostChannel),
            "GuestStarCallEndFragment",
            false
        )
    }

    /**
     * Every fragment this router adds is placed in the activity it is given, so finishing that
     * activity closes all the Guest Star screens at once.
     */
    fun exitGuestStar(activity: FragmentActivity) {
        activity.finish()
    }

    fun goToHostProfile(
        activity: FragmentActivity,
        hostChannel: GuestStarUserModel
    ) {
        intentRouter.goToProfile(
            activity,
            hostChannel.userName,
            Bundle().apply {
                // The user name is sent twice: once as the target channel and again under
                // "channelName" in the extras.
                putString("channelName", hostChannel.userName)
            }
        )
    }

    fun showErrorDialog(
        activity: FragmentActivity,
        message: StringResource,
        onConfirm: () -> Unit
    ) {
        // The dialog cannot be cancelled, so it closes only through its single exit button. That
        // button dismisses the dialog and then runs onConfirm.
        dialogRouter.showTwitchAlertDialog(
            activity,
            title = activity.getString(StringsR.string.unexpected_error),
            subText = message.getString(activity),
            primaryAction = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(StringsR.string.guest_star_exit_guest_star),
                variant = Button.Variant.SECONDARY
            ) {
                it.dismiss()
                onConfirm()
            },
            cancelable = false
        )
    }

    /**
     * Unlike the error dialog, this one can be cancelled. Its alert-styled primary button confirms
     * the exit and its secondary button cancels, and each dismisses the dialog before calling its
     * own callback.
     */
    fun showConfirmExitDialog(
        activity: FragmentActivity,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        dialogRouter.showTwitchAlertDialog(
            activity = activity,
            title = activity.getString(StringsR.string.guest_star_confirm_exit_title),
            subText = activity.getString(StringsR.string.guest_star_confirm_exit_body),
            primaryAction = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(StringsR.string.guest_star_confirm_exit_confirm),
                variant = Button.Variant.ALERT
            ) {
                it.dismiss()
                onConfirm()
            },
            secondaryAction = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(StringsR.string.guest_star_confirm_exit_cancel)
            ) {
                it.dismiss()
                onCancel()
            },
            cancelable = true
        )
    }

    fun showHostPreviewFragment(
        activity: FragmentActivity
    ) {
        // This adds the preview straight into gs_host_preview_container, which must exist in the
        // activity's current layout. commit schedules the transaction to run later rather than
        // running it at once.
        activity.supportFragmentManager.beginTransaction().run {
            // Calling this twice adds two previews under the same tag, and hideHostPreviewFragment
            // looks up only one fragment by that tag.
            add(R.id.gs_host_preview_container, GuestStarHostPreviewFragment.create(), "GuestStarHostPreviewFragment")
            commit()
        }
    }

    fun hideHostPreviewFragment(
        activity: FragmentActivity
    ) {
        activity.supportFragmentManager.apply {
            // If no fragment has this tag, nothing happens, so hiding when no preview is showing
            // does nothing.
            findFragmentByTag("GuestStarHostPreviewFragment")?.let {
                beginTransaction().apply {
                    remove(it)
                    commit()
                }
            }
        }
    }
}
