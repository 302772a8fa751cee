/*
 * Reports a tap on an incoming raid policy as a UI interaction on the channel preferences page,
 * labelled with a string chosen for each policy.
 */
package tv.twitch.android.feature.channelprefs.raids

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.viewer.pub.raid.IncomingRaidPolicy

class RaidSettingsTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker
) {
    fun trackIncomingRaidsPolicyTapped(policy: IncomingRaidPolicy) {
        pageViewTracker.uiInteraction(
            "channel_preferences",
            "tap",
            "raids",
            getTrackingString(policy)
        )
    }

    /**
     * The when has no else branch, so a new IncomingRaidPolicy value will not compile here until
     * it gets a label.
     */
    private fun getTrackingString(policy: IncomingRaidPolicy) = when(policy) {
        IncomingRaidPolicy.AllowAll -> "allow_all_raids"
        IncomingRaidPolicy.BlockAll -> "block_all_raids"
        IncomingRaidPolicy.Restricted -> "restricted"
    }

    companion object
}
