/*
 * Maps a drop instance's status onto a DropItemChange. The eligibility result carries timing, and
 * the claim result carries whether more instances remain. Both functions treat ELIGIBLE_FOR_ALL
 * and LIMITED alike and turn every other unlisted status into Dismissed.
 */
package tv.twitch.android.shared.drops.network

import tv.twitch.android.shared.drops.pub.models.DropInstanceEligibilityStatus
import tv.twitch.android.shared.drops.pub.models.DropItemChange

object DropsDataTranslateUtil {
    @JvmStatic
    fun translateVerifyEligibilityStatus(
        dropObjectId: String,
        dropInstanceId: String,
        status: DropInstanceEligibilityStatus,
        claimSecondsRemaining: Int,
        campaignId: String
    ): DropItemChange {
        // Read once, so the expiry and the start time in each result share the same wall-clock
        // base in milliseconds.
        val currentTime = System.currentTimeMillis()

        return when (status) {
            DropInstanceEligibilityStatus.ELIGIBLE_FOR_ALL, DropInstanceEligibilityStatus.LIMITED -> {
                // Expiry is now plus the remaining seconds in milliseconds. Converting to Long
                // before multiplying keeps large second counts from overflowing Int. For example,
                // 90 seconds at now = 1,000,000 gives an expiry of 1,090,000.
                DropItemChange.Claimable(
                    dropObjectId,
                    dropInstanceId,
                    currentTime + claimSecondsRemaining.toLong() * 1000,
                    currentTime,
                    campaignId
                )
            }

            // Reaching the entitlement limit gives a fixed 30-second window instead of the
            // server's remaining seconds, and this result carries no instance id.
            DropInstanceEligibilityStatus.ENTITLEMENT_LIMIT_REACHED -> {
                DropItemChange.NoNewAvailable(
                    dropObjectId,
                    currentTime + 30000L,
                    currentTime,
                    campaignId
                )
            }

            else -> DropItemChange.Dismissed(dropObjectId, campaignId = campaignId)
        }
    }

    @JvmStatic
    fun translateClaimStatus(
        dropObjectId: String,
        dropInstanceId: String,
        status: DropInstanceEligibilityStatus,
        hasMoreAvailable: Boolean,
        campaignId: String
    ): DropItemChange {
        // Only a claimable status becomes Claimed, passing hasMoreAvailable through; any other
        // status dismisses the drop.
        return when (status) {
            DropInstanceEligibilityStatus.ELIGIBLE_FOR_ALL, DropInstanceEligibilityStatus.LIMITED -> {
                DropItemChange.Claimed(
                    dropObjectId,
                    dropInstanceId,
                    hasMoreAvailable,
                    campaignId
                )
            }

            else -> DropItemChange.Dismissed(dropObjectId, campaignId = campaignId)
        }
    }
}
