/*
 * Opens the recap portal as a dialog: launchRecaps hands off to a private helper that builds a
 * RecapPortalDialogFragment, puts the params into its arguments and passes it to the injected
 * fragment router under a fixed tag.
 */
package tv.twitch.android.feature.annual.recaps

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.annual.recaps.pub.RecapPortalParams
import tv.twitch.android.feature.annual.recaps.pub.RecapsRouter
import tv.twitch.android.feature.annual.recaps.webview.RecapPortalDialogFragment
import tv.twitch.android.routing.routers.IFragmentRouter

class RecapsRouterImpl @Inject constructor(private val fragmentRouter: IFragmentRouter) :
    RecapsRouter {

    override fun launchRecaps(activity: FragmentActivity, params: RecapPortalParams) {
        showRecapPortalDialogFragment(activity, params)
    }

    private fun showRecapPortalDialogFragment(
        activity: FragmentActivity,
        params: RecapPortalParams
    ) {
        val fragment = RecapPortalDialogFragment().apply {
            arguments = Bundle().apply {
                // Any code reading these arguments must use the same key; the value is written by
                // RecapPortalParams.writeToParcel.
                putParcelable("recapParams", params)
            }
        }
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            fragment,
            "RecapPortalDialogFragment"
        )
    }
}
