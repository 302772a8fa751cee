package tv.twitch.android.feature.forced.updates.pub

import androidx.fragment.app.FragmentActivity

/**
 * Whether this app version must be updated before use.
 */
interface ForcedUpdateEligibility {
    /**
     * Shows the forced update when it applies; true when it was shown.
     */
    fun showForcedUpdateIfEligible(activity: FragmentActivity): Boolean

    fun isVersionCodeAllowed(versionCode: Int): Boolean
}
