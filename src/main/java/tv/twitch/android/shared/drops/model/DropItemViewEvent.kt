/*
 * Events a drop item view emits, each one carrying the DropItemChange state it applies to.
 */
package tv.twitch.android.shared.drops.model

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.drops.pub.models.DropItemChange

sealed class DropItemViewEvent : ViewDelegateEvent {
    object BannerClicked : DropItemViewEvent()
    /**
     * secondsPassedUntilClaim is passed through unchanged alongside the claimable state being
     * acted on.
     */
    data class Claim(val claimingState: DropItemChange.Claimable, val secondsPassedUntilClaim: Int) : DropItemViewEvent()
    /**
     * isManual separates a user-initiated dismissal from any other dismissal of the same state.
     */
    data class Dismiss(val currentState: DropItemChange, val isManual: Boolean) : DropItemViewEvent()
    data class DismissError(val claimFailedState: DropItemChange.ClaimFailed) : DropItemViewEvent()
    /**
     * claimedState is private, so outside code sees it only through equals, hashCode and toString.
     */
    data class ViewClaimedDrop(private val claimedState: DropItemChange.Claimed) : DropItemViewEvent()
    data class ResumeClaimable(val claimableState: DropItemChange.Claimable) : DropItemViewEvent()
}
