/*
 * Implements InspectionRouter. Each method opens one debug dialog by calling that dialog's
 * companion show method with the injected fragment router and the given activity.
 */
package tv.twitch.android.shared.inspection

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.InspectionRouter

/**
 * Holds no state beyond the router, so calls can come in any order and each one just shows its
 * dialog.
 */
class InspectionRouterImpl @Inject constructor(private val fragmentRouter: IFragmentRouter) : InspectionRouter {
    override fun showSpadeDebugDialog(activity: FragmentActivity) {
        SpadeTrackingDialog.showTrackingDialog(fragmentRouter, activity)
    }

    override fun showGqlInspectorDialog(activity: FragmentActivity) {
        GqlInspectorDialogFragment.show(fragmentRouter, activity)
    }

    override fun showDebugRxMVPPortalViewDialog(activity: FragmentActivity) {
        DebugRxMVPPortalViewDialogFragment.show(fragmentRouter, activity)
    }

    override fun showDebugPortalFragmentDialog(activity: FragmentActivity) {
        DebugPortalFragmentDialogFragment.show(fragmentRouter, activity)
    }

    override fun showExperimentDebugDialog(activity: FragmentActivity) {
        ExperimentDebugDialogFragment.show(fragmentRouter, activity)
    }

    override fun showNetworkStatsInspectorDialog(activity: FragmentActivity) {
        NetworkStatsInspectorDialogFragment.show(fragmentRouter, activity)
    }
}
