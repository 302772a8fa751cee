/*
 * Reports drops inventory analytics through AnalyticsTracker under three event types: drop and
 * reward actions, available-campaign renders, and claim-button impressions. Public callbacks take
 * ids and flags from drop, reward and campaign models, or receive them directly, and pass them to
 * private builders. Those builders always write a fixed set of keys and leave absent values as
 * null entries. Campaign drops derive their claim status from the drop model, while rewards and
 * claims made from the channel callout or the details screen use a fixed status. The nested enums
 * hold the strings sent for actions, claim statuses and UI contexts.
 */
package tv.twitch.android.shared.drops.analytics

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.drops.pub.models.DropRewardModel
import tv.twitch.android.shared.drops.pub.models.TimeBasedDropModel
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel

class InventoryTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {

    companion object {
        const val DROP_ACTION_EVENT = "drops_inventory_reward_actions"
        const val CAMPAIGN_ACTION_EVENT = "drops_available_actions"
        const val DROP_CLAIM_VIEW_EVENT = "drops_client_claimable_impression"
    }

    /**
     * Inventory and details impressions carry a campaign id but no channel id; chat impressions
     * carry a channel id but no campaign id.
     */
    fun onClaimButtonShownInventory(drop: TimeBasedDropModel, campaign: UserDropCampaignModel) {
        trackClaimImpression(ClaimLocations.Inventory, drop.id, campaign.id, null)
    }

    fun onClaimButtonShownLiveChannel(dropId: String, channelId: Int) {
        trackClaimImpression(ClaimLocations.Chat, dropId, null, channelId)
    }

    fun onClaimButtonShownDropDetails(dropId: String, campaignId: String) {
        trackClaimImpression(ClaimLocations.DropDetails, dropId, campaignId, null)
    }

    /**
     * Sent under CAMPAIGN_ACTION_EVENT; this is the only event in the class built inline rather
     * than through a private builder.
     */
    fun onAvailableCampaignRendered(campaign: UserDropCampaignModel) {
        val properties = HashMap<String, Any?>()
        properties["campaign_id"] = campaign.id
        properties["account_linked"] = campaign.isAccountConnected
        properties["action"] = InventoryActions.Render.value
        analyticsTracker.trackEvent(CAMPAIGN_ACTION_EVENT, properties)
    }

    fun onCampaignDropRenderedInList(drop: TimeBasedDropModel, campaign: UserDropCampaignModel) {
        trackDropAction(
            actions = InventoryActions.Render,
            status = getClaimStatus(drop),
            dropId = drop.id,
            campaignId = campaign.id,
            accountLinked = campaign.isAccountConnected
        )
    }

    /**
     * Rewards are reported under the drop-action event, with reward_id in place of drop_id and
     * campaign_id.
     */
    fun onInventoryRewardDropRenderedInList(drop: DropRewardModel) {
        trackRewardAction(InventoryActions.Render, drop.benefitId, drop.isConnected)
    }

    fun onCampaignDropClicked(drop: TimeBasedDropModel, campaign: UserDropCampaignModel) {
        trackDropAction(
            actions = InventoryActions.Click,
            status = getClaimStatus(drop),
            dropId = drop.id,
            campaignId = campaign.id,
            accountLinked = campaign.isAccountConnected
        )
    }

    fun onRewardDropClicked(drop: DropRewardModel) {
        trackRewardAction(InventoryActions.Click, drop.benefitId, drop.isConnected)
    }

    /**
     * account_linked is always reported as false, and the claim status comes from the caller.
     */
    fun onConnectAccountLink(claimStatus: ClaimStatus, dropId: String, campaignId: String?) {
        trackDropAction(InventoryActions.ConnectAccount, claimStatus, dropId, campaignId, false)
    }

    /**
     * The status is fixed to Claimable; campaign and account link are unknown here, so both are
     * sent as null.
     */
    fun onDropClaimedFromChannelCallOut(dropId: String) {
        trackDropAction(
            actions = InventoryActions.Claim,
            status = ClaimStatus.Claimable,
            dropId = dropId,
            campaignId = null,
            accountLinked = null
        )
    }

    fun onDropClaimedFromInventory(drop: TimeBasedDropModel, campaign: UserDropCampaignModel) {
        trackDropAction(
            actions = InventoryActions.Claim,
            status = getClaimStatus(drop),
            dropId = drop.id,
            campaignId = campaign.id,
            accountLinked = campaign.isAccountConnected
        )
    }

    /**
     * The status is fixed to Claimable; the campaign id and link flag are passed through and may
     * be null.
     */
    fun onDropClaimedFromDetails(dropId: String, campaignId: String?, accountLinked: Boolean?) {
        trackDropAction(
            actions = InventoryActions.Claim,
            status = ClaimStatus.Claimable,
            dropId = dropId,
            campaignId = campaignId,
            accountLinked = accountLinked
        )
    }

    private fun trackDropAction(
        actions: InventoryActions,
        status: ClaimStatus,
        dropId: String?,
        campaignId: String?,
        accountLinked: Boolean?
    ) {
        // All five keys are written even when their values are null, so every drop-action event
        // has the same set of keys.
        val properties = HashMap<String, Any?>()
        properties["drop_id"] = dropId
        properties["campaign_id"] = campaignId
        properties["action"] = actions.value
        properties["claim_status"] = status.value
        properties["account_linked"] = accountLinked
        analyticsTracker.trackEvent(DROP_ACTION_EVENT, properties)
    }

    private fun trackRewardAction(
        actions: InventoryActions,
        rewardId: String?,
        accountLinked: Boolean?
    ) {
        val properties = HashMap<String, Any?>()
        properties["reward_id"] = rewardId
        properties["action"] = actions.value
        // Rewards are always reported as already claimed, whatever their model holds.
        properties["claim_status"] = ClaimStatus.AlreadyClaimed.value
        properties["account_linked"] = accountLinked
        analyticsTracker.trackEvent(DROP_ACTION_EVENT, properties)
    }

    private fun trackClaimImpression(
        location: ClaimLocations,
        dropId: String?,
        campaignId: String?,
        channelId: Int?
    ) {
        // drop_id, campaign_id and channel_id are always present, and whichever one does not apply
        // is null.
        val properties = HashMap<String, Any?>()
        properties["drop_id"] = dropId
        properties["campaign_id"] = campaignId
        properties["channel_id"] = channelId
        properties["ui_context"] = location.value
        analyticsTracker.trackEvent(DROP_CLAIM_VIEW_EVENT, properties)
    }

    private fun getClaimStatus(model: TimeBasedDropModel): ClaimStatus {
        // Checks run in order, so a claimed drop reports AlreadyClaimed even if isClaimable or
        // isLocked would also be true; a drop matching none of them is InProgress.
        return when {
            model.isClaimed -> ClaimStatus.AlreadyClaimed
            model.isClaimable() -> ClaimStatus.Claimable
            model.isLocked() -> ClaimStatus.Blocked
            else -> {
                ClaimStatus.InProgress
            }
        }
    }

    enum class InventoryActions(val value: String) {
        Render("render"),
        Click("click"),
        ConnectAccount("connect_account"),
        Claim("claim")
    }

    /**
     * Values sent as claim_status; AlreadyClaimed sends claimed.
     */
    enum class ClaimStatus(val value: String) {
        AlreadyClaimed("claimed"),
        InProgress("in_progress"),
        Blocked("blocked"),
        Claimable("claimable")
    }

    /**
     * Values sent as ui_context; Inventory sends inventory_page and DropDetails sends
     * reward_details.
     */
    enum class ClaimLocations(val value: String) {
        Chat("chat"),
        Inventory("inventory_page"),
        DropDetails("reward_details")
    }
}
