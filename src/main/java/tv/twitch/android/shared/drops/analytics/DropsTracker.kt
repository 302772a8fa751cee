/*
 * Builds property maps for drops callout analytics and sends each one under the single event type
 * drops_community_callout_actions. State-based callbacks derive the location and drop id from a
 * DropItemChange. The MW callbacks pass these values in directly. Both paths go through
 * trackCommonData, which adds the stored channel id. That id is read when each event is built and
 * is sent as null until updateChannelId has been called. Claimable, claimed and claim-failed
 * states also carry a drop_instance_id when one exists.
 */
package tv.twitch.android.shared.drops.analytics

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.drops.pub.models.DropItemChange
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel
import tv.twitch.android.shared.drops.view.DropsState

class DropsTracker @Inject constructor(private val mAnalyticsTracker: AnalyticsTracker) {
    companion object {
        private const val EVENT_TYPE: String = "drops_community_callout_actions"
    }

    private var channelId: Int? = null

    fun updateChannelId(channelId: Int) {
        this.channelId = channelId
    }

    /**
     * Passing a Claiming or Dismissed state throws IllegalStateException through
     * getLocationByState.
     */
    fun onRenderDrop(state: DropItemChange) {
        val properties = trackCommonDataWithAction(
            state = state,
            action = DropsAction.Render,
            campaignId = state.campaignId
        )
        maybeTrackDropInstanceId(state, properties)

        track(properties)
    }

    /**
     * The location still comes from getLocationByState, so a Dismissed state passed here throws.
     */
    fun onDismissDrop(state: DropItemChange) {
        track(
            trackCommonDataWithAction(
                state = state,
                action = DropsAction.Dismiss,
                campaignId = state.campaignId
            )
        )
    }

    /**
     * The location is fixed to DropsClaimable rather than derived from the state, and the claim
     * details are added after the common fields.
     */
    fun onClaimDrop(state: DropItemChange.Claimable, timeToClaim: Int) {
        val properties = trackCommonData(
            location = DropsLocation.DropsClaimable,
            action = DropsAction.ClickCTA,
            dropId = state.dropObjectId,
            campaignId = state.campaignId
        )
        maybeTrackDropInstanceId(state, properties)

        properties["cta_detail"] = "claim"
        properties["time_to_claim"] = timeToClaim

        track(properties)
    }

    /**
     * The location is always DropsInfo and drop_id is null; only the banner state chooses the
     * action.
     */
    fun onInfoBannerChange(dropsState: DropsState, campaignModel: UserDropCampaignModel) {
        track(
            trackCommonData(
                location = DropsLocation.DropsInfo,
                action = getActionFromDropState(dropsState),
                dropId = null,
                campaignId = campaignModel.id
            )
        )
    }

    /**
     * Unlike onClaimDrop, this sends no campaign_id, drop_instance_id or time_to_claim.
     */
    fun onClaimMWDrop(dropId: String) {
        track(
            trackCommonData(DropsLocation.DropsClaimable, DropsAction.ClickCTA, dropId)
            .apply {
                put("cta_detail", "claim")
            }
        )
    }

    fun onRenderMWClaimAvailable(dropId: String) {
        track(
            trackCommonData(
                location = DropsLocation.DropsClaimable,
                action = DropsAction.Render,
                dropId = dropId
            )
        )
    }

    fun onRenderMWDropClaimed(dropId: String) {
        track(
            trackCommonData(
                location = DropsLocation.DropsClaimed,
                action = DropsAction.Render,
                dropId = dropId
            )
        )
    }

    fun onRenderMWClaimFailed(dropId: String) {
        track(
            trackCommonData(
                location = DropsLocation.DropsClaimFailed,
                action = DropsAction.Render,
                dropId = dropId
            )
        )
    }

    private fun trackCommonDataWithAction(
        state: DropItemChange,
        action: DropsAction,
        campaignId: String?
    ): HashMap<String, Any?> {
        return trackCommonData(getLocationByState(state), action, state.dropObjectId, campaignId)
    }

    /**
     * Claiming, and Dismissal are not handled by this method
     */
    private fun getLocationByState(state: DropItemChange): DropsLocation {
        return when (state) {
            is DropItemChange.Available -> DropsLocation.DropsInfo
            is DropItemChange.Claimable -> DropsLocation.DropsClaimable
            is DropItemChange.Claimed -> DropsLocation.DropsClaimed
            is DropItemChange.ClaimFailed -> DropsLocation.DropsClaimFailed
            is DropItemChange.NoNewAvailable -> DropsLocation.NoNewDrops
            is DropItemChange.Claiming, is DropItemChange.Dismissed -> {
                // Reaching this branch throws, so callers must not pass these states to
                // onRenderDrop or onDismissDrop.
                throw IllegalStateException("Unexpected state when get drops location: $state")
            }
        }
    }

    private fun getActionFromDropState(state: DropsState): DropsAction {
        return when (state) {
            DropsState.ShowBanner -> DropsAction.Render
            DropsState.ShowDetails -> DropsAction.Expand
            DropsState.HideDetails -> DropsAction.Minimize
            DropsState.HideAll -> DropsAction.Dismiss
        }
    }

    private fun maybeTrackDropInstanceId(state: DropItemChange, properties: HashMap<String, Any?>) {
        // For claimed/claimable/failed states, include the drop_instance_id when present.
        val dropInstanceId: String? = when (state) {
            is DropItemChange.Claimable -> state.dropInstanceId
            is DropItemChange.Claimed -> state.dropInstanceId
            is DropItemChange.ClaimFailed -> state.claimState.dropInstanceId
            else -> null
        }
        // The key is added only when an id exists, whereas drop_id is always written, even when it
        // is null.
        dropInstanceId?.let { instanceId ->
                properties["drop_instance_id"] = instanceId
            }
    }

    private fun trackCommonData(
        location: DropsLocation,
        action: DropsAction,
        dropId: String?,
        campaignId: String? = null
    ): HashMap<String, Any?> {
        val properties = HashMap<String, Any?>()
        properties["location"] = location.value
        properties["action"] = action.value
        // Read when the event is built; the key is present but null until updateChannelId has been
        // called.
        properties["channel_id"] = channelId
        properties["drop_id"] = dropId
        // campaign_id is left out entirely when null, so MW events carry no campaign key.
        campaignId?.let {
            properties["campaign_id"] = it
        }
        return properties
    }

    private fun track(properties: Map<String, Any?>) {
        // Every event from this class goes through here under the same event type.
        mAnalyticsTracker.trackEvent(EVENT_TYPE, properties)
    }
}
