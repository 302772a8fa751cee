/*
 * Opens debug dialogs for spade, GQL inspection, Rx MVP portal views, portal fragments,
 * experiments and network stats.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity

interface InspectionRouter {
    fun showSpadeDebugDialog(activity: FragmentActivity)

    fun showGqlInspectorDialog(activity: FragmentActivity)

    fun showDebugRxMVPPortalViewDialog(activity: FragmentActivity)

    fun showDebugPortalFragmentDialog(activity: FragmentActivity)

    fun showExperimentDebugDialog(activity: FragmentActivity)

    fun showNetworkStatsInspectorDialog(activity: FragmentActivity)
}
