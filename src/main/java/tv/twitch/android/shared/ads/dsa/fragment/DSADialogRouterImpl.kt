/*
 * Shows and removes the DSA wrapper bottom sheet on the injected activity and mirrors its
 * visibility into the dialog status provider. showDSAWrapper builds a fresh fragment, gives it the
 * dismiss listener and the URL input as a parcelable argument, shows it under a fixed tag and
 * marks the status active. dismissDSAWrapper clears the status first, then removes whichever
 * fragment holds that tag.
 */
package tv.twitch.android.shared.ads.dsa.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.ads.dsa.DSADialogStatusProviderImpl
import tv.twitch.android.shared.ads.models.DSAUrlInput

class DSADialogRouterImpl @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter,
    private val dsaDialogStatusProvider: DSADialogStatusProviderImpl
) : DSADialogRouter {

    companion object {
        /**
         * Shared by show and dismiss; dismiss can locate the dialog only through this tag.
         */
        private const val TAG = "DSAWrapperDialogFragment"
    }

    override fun showDSAWrapper(dsaUrlInput: DSAUrlInput, dismissListener: (Boolean) -> Unit) {
        val dialogFragment = DSAWrapperDialogFragment()
        dialogFragment.apply {
            this.dismissListener = dismissListener
            arguments = Bundle().apply {
                putParcelable(DSAWrapperDialogFragment.EXTRA_DSA_INPUT, dsaUrlInput)
            }
        }

        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            dialogFragment,
            TAG
        )
        // Runs after the show call whether or not the router actually added the dialog.
        dsaDialogStatusProvider.setActive(true)
    }

    override fun dismissDSAWrapper() {
        dsaDialogStatusProvider.setActive(false)
        val fragmentManager = activity.supportFragmentManager
        val dialogFragment = fragmentManager.findFragmentByTag(TAG)

        // With no fragment under the tag there is nothing to remove, and the status has already
        // been cleared.
        if (dialogFragment != null) {
            fragmentManager.beginTransaction().remove(dialogFragment).commit()
        }
    }
}
