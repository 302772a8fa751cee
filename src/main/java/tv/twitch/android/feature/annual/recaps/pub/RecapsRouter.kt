/*
 * Declares how the annual recap is opened from an activity with its portal params.
 */
package tv.twitch.android.feature.annual.recaps.pub

import androidx.fragment.app.FragmentActivity

/**
 * Opens the annual recap.
 */
interface RecapsRouter {
    fun launchRecaps(activity: FragmentActivity, params: RecapPortalParams)
}
