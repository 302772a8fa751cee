package tv.twitch.android.shared.onboarding.usereducation

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.onboarding.UserEducationDialogConfig
import tv.twitch.android.models.onboarding.UserEducationType
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.UserEducationRouter

/**
 * Shows the user education dialog for one type, once at a time. The dialog cannot be built
 * without a config (UserEducationDialogFragmentModule throws), so a null config shows nothing.
 */
class UserEducationRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : UserEducationRouter {
    override fun showUserEducationDialog(
        activity: FragmentActivity,
        type: UserEducationType,
        config: UserEducationDialogConfig?
    ): DialogFragment? {
        if (config == null) {
            return null
        }
        val dialogFragment = UserEducationDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("parcelableUserEducationDialogConfig", config)
            }
        }
        return fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            dialogFragment,
            "UserEducationDialogFragmentTag" + type.name,
            UserEducationDialogFragment.dialogShower
        ) as? DialogFragment
    }
}
