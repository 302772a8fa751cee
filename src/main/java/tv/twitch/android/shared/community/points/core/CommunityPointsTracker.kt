/*
 * Builds analytics events for channel points: reward views and selections, point spending, bonus
 * claims, the earnings scorecard, predictions and community challenges (goals). Every public
 * method starts from a fresh map holding the user's id and login and the channel's id and login,
 * adds keys for its event, and passes the map to AnalyticsTracker.trackEvent under a fixed event
 * name. Two pieces of mutable state link the calls. viewChannelPointsRewards creates a view UUID
 * that later reward, spend, prediction and goal events report as view_uuid. updateChannelInfo
 * stores the channel that the prediction impression, prediction spend, goal impression and goal
 * contribution methods need, and those methods send nothing until it is set.
 */
package tv.twitch.android.shared.community.points.core

import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.chat.ChatUserStatus
import tv.twitch.android.models.communitychallenges.submodel.GoalState
import tv.twitch.android.models.communitypoints.ActiveClaimModel
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.models.communitypoints.RewardFlowCustomModel
import tv.twitch.android.models.communitypoints.RewardFlowEmoteModel
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.community.points.models.PredictionType
import tv.twitch.android.shared.community.points.models.RewardClickInfo
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction
import tv.twitch.android.shared.community.points.pub.models.PredictionStatus
import tv.twitch.android.shared.community.points.pub.models.UserPredictionResult
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.viewdelegate.PredictionViewDelegateEvent
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.one.chat.pub.toChatRoomType

/**
 * State is kept per instance, so view_uuid and the stored channel are shared only by events sent
 * through the same tracker.
 */
class CommunityPointsTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val twitchAccountManager: TwitchAccountManager,
    private val communityPointsUtil: CommunityPointsUtil,
) {

    /**
     * The type string is the value earningsReportShown sends as viewer_type.
     */
    sealed class ViewerType(val type: String) {
        object Broadcaster : ViewerType("broadcaster")
        object Moderator : ViewerType("moderator")
        object Viewer : ViewerType("viewer")
    }

    /**
     * Null until viewChannelPointsRewards runs, so reward and spend events sent before any view
     * carry a null view_uuid. Each new view replaces the value, and later events then point at the
     * newest view.
     */
    private var lastViewedRewardUUID: String? = null
    /**
     * Set only by updateChannelInfo. Methods that read it wrap their work in channelInfo?.let, so
     * they drop the whole event while it is null.
     */
    private var channelInfo: ChannelInfo? = null

    fun updateChannelInfo(channelInfo: ChannelInfo){
        this.channelInfo = channelInfo
    }

    /**
     * Each call generates a new random UUID, which starts a new view session that later selection
     * and spend events are linked to.
     */
    fun viewChannelPointsRewards(channelInfo: ChannelInfo, chatModeMetadata: ChatModeMetadata) {
        val properties = createSharedProperties(channelInfo)
        lastViewedRewardUUID = UUID.randomUUID().toString()
        properties["view_uuid"] = lastViewedRewardUUID
        properties["chatroom_type"] = chatModeMetadata.toChatRoomType()
        analyticsTracker.trackEvent("channel_points_client_view_rewards", properties)
    }

    /**
     * is_available is fixed to true here, while the prediction and goal selection methods compute
     * it.
     */
    fun selectChannelPointsReward(
        info: RewardClickInfo,
        reward: CommunityPointsReward,
        isEligible: Boolean
    ) {
        val properties = createSharedProperties(info.channelInfo)
        properties["view_uuid"] = lastViewedRewardUUID
        properties["reward_id"] = getRewardIdString(reward)
        properties["reward_cost"] = reward.cost
        properties["reward_type"] = rewardToTypeString(reward)
        properties["user_points_balance"] = info.balance
        properties["transaction_uuid"] = info.transactionId
        properties["is_available"] = true
        properties["is_eligible"] = isEligible
        analyticsTracker.trackEvent("channel_points_client_select_reward", properties)
    }

    /**
     * Uses the caller's ChannelInfo directly, while the two model overloads below build the
     * channel part from a name and a string id.
     */
    fun spendPoints(
        channelInfo: ChannelInfo,
        reward: CommunityPointsReward,
        transactionId: String,
        chatModeMetadata: ChatModeMetadata
    ) {
        val properties = createSharedProperties(channelInfo)
        properties["view_uuid"] = lastViewedRewardUUID
        properties["points_spent"] = reward.cost
        properties["reward_id"] = getRewardIdString(reward)
        properties["reward_type"] = rewardToTypeString(reward)
        properties["transaction_uuid"] = transactionId
        properties["chatroom_type"] = chatModeMetadata.toChatRoomType()
        analyticsTracker.trackEvent("channel_points_client_spend_points", properties)
    }

    fun spendPoints(model: RewardFlowEmoteModel, chatModeMetadata: ChatModeMetadata) {
        spendPointsHelper(model.reward, model.channelName, model.channelId, model.transactionId, chatModeMetadata)
    }

    fun spendPoints(model: RewardFlowCustomModel, chatModeMetadata: ChatModeMetadata) {
        spendPointsHelper(model.reward, model.channelName, model.channelId, model.transactionId, chatModeMetadata)
    }

    /**
     * Sends the same channel_points_client_spend_points payload as the ChannelInfo overload, but
     * built from separate fields taken from either reward flow model.
     */
    private fun spendPointsHelper(
        reward: CommunityPointsReward,
        channelName: String,
        channelId: String,
        transactionId: String,
        chatmodeMetadata: ChatModeMetadata
    ) {
        // toInt throws NumberFormatException when channelId is not a decimal integer, so no event
        // is sent and the exception reaches the caller. For example, "12345" becomes 12345.
        val properties = createSharedProperties(channelName, channelId.toInt())
        properties["view_uuid"] = lastViewedRewardUUID
        properties["points_spent"] = reward.cost
        properties["reward_id"] = getRewardIdString(reward)
        properties["reward_type"] = rewardToTypeString(reward)
        properties["transaction_uuid"] = transactionId
        properties["chatroom_type"] = chatmodeMetadata.toChatRoomType()
        analyticsTracker.trackEvent("channel_points_client_spend_points", properties)
    }

    /**
     * bonus_uuid is the claim id, which links the eligible-check, impression and claim events for
     * one bonus.
     */
    fun claimEligible(claimModel: ActiveClaimModel) {
        val properties = createSharedProperties(claimModel.channelInfo)
        properties["bonus_uuid"] = claimModel.id
        analyticsTracker.trackEvent("channel_points_client_bonus_points_eligible_check", properties)
    }

    fun claimShown(claimModel: ActiveClaimModel) {
        val properties = createSharedProperties(claimModel.channelInfo)
        properties["bonus_uuid"] = claimModel.id
        properties["ui_context"] = UI_CONTEXT_INPUT_BOX
        analyticsTracker.trackEvent("channel_points_client_bonus_points_impression", properties)
    }

    fun claimRedeemed(activeClaimModel: ActiveClaimModel) {
        val properties = createSharedProperties(activeClaimModel.channelInfo)
        properties["points_claimed"] = activeClaimModel.basePoints
        // The multiplier is computed by CommunityPointsUtil from the claim's multipliers.
        // points_claimed is the base amount and total_points_claimed is the earned amount, both as
        // the model reports them.
        properties["multiplier"] =
            communityPointsUtil.calculateMultiplier(activeClaimModel.multipliers)
        properties["total_points_claimed"] = activeClaimModel.pointsEarned
        properties["bonus_uuid"] = activeClaimModel.id
        properties["ui_context"] = UI_CONTEXT_INPUT_BOX
        analyticsTracker.trackEvent("channel_points_client_bonus_points_claim", properties)
    }

    fun earningsReportShown(channel: ChannelInfo, chatUserStatus: ChatUserStatus) {
        val properties = createSharedProperties(channel)
        properties["viewer_type"] = getViewerType(chatUserStatus).type
        properties["ui_context"] = UI_CONTEXT_REWARD_SELECTION_PANEL
        analyticsTracker.trackEvent("channel_points_view_earn_scorecard", properties)
    }

    /**
     * Broadcaster is checked before moderator, so a user flagged as both is reported as
     * broadcaster. Anyone who is neither is reported as a viewer.
     */
    private fun getViewerType(status: ChatUserStatus): ViewerType {
        return when {
            status.isBroadcaster -> ViewerType.Broadcaster
            status.isMod -> ViewerType.Moderator
            else -> ViewerType.Viewer
        }
    }

    private fun createSharedProperties(info: ChannelInfo) = createSharedProperties(
        channelName = info.name,
        channelId = info.id
    )

    /**
     * Values are typed Any? because callers later add entries that may be null, such as view_uuid
     * or reward_type_detail. A new map is built on every call, so no event shares keys with
     * another.
     */
    private fun createSharedProperties(channelName: String, channelId: Int) =
        mutableMapOf<String, Any?>().apply {
            put("user_id", twitchAccountManager.userId)
            put("login", twitchAccountManager.username)
            put("channel_id", channelId)
            put("channel_login", channelName)
        }

    private fun rewardToTypeString(reward: CommunityPointsReward): String = when (reward) {
        is CommunityPointsReward.Custom -> "custom"
        is CommunityPointsReward.Automatic -> "automatic"
    }

    /**
     * Custom rewards report their own id, and automatic rewards report the string form of their
     * type.
     */
    private fun getRewardIdString(reward: CommunityPointsReward): String = when (reward) {
        is CommunityPointsReward.Custom -> reward.id
        is CommunityPointsReward.Automatic -> reward.type.toString()
    }

    /**
     * position is the slot the caller supplies for the prediction. The event is sent only when
     * channelInfo is set.
     */
    fun predictionImpressionEvent(predictionEvent: PredictionEvent, position: Int) {
        channelInfo?.let {
            val properties = createSharedProperties(it)
            properties["reward_id"] = predictionEvent.id
            properties["reward_type"] = "prediction"
            properties["reward_type_detail"] = getPredictionStatusTrackingStr(predictionEvent)
            properties["position"] = position
            properties["view_uuid"] = lastViewedRewardUUID
            properties["is_available"] = isAvailable(predictionEvent)
            analyticsTracker.trackEvent("channel_points_client_reward_impression", properties)
        }
    }

    /**
     * Pending cancel and pending resolve report the same string as their final states. Any other
     * status yields null, which is stored as a null reward_type_detail.
     */
    private fun getPredictionStatusTrackingStr(event: PredictionEvent) = when (event.status) {
        PredictionStatus.ACTIVE -> "active"
        PredictionStatus.LOCKED -> "submission_closed"
        PredictionStatus.CANCELED,
        PredictionStatus.CANCEL_PENDING -> "canceled"
        PredictionStatus.RESOLVED,
        PredictionStatus.RESOLVE_PENDING -> "resolved"
        else -> null
    }

    /**
     * Only ACTIVE counts as available, so LOCKED, canceled and resolved predictions all report
     * false.
     */
    private fun isAvailable(event: PredictionEvent): Boolean {
        return event.status == PredictionStatus.ACTIVE
    }

    fun selectPredictionEvent(
        info: RewardClickInfo,
        predictionEvent: PredictionEvent,
        predictionEventRegionRestriction: PredictionEventRegionRestriction,
        isExcluded: Boolean
    ) {
        val properties = createSharedProperties(info.channelInfo)
        properties["view_uuid"] = lastViewedRewardUUID
        properties["reward_id"] = predictionEvent.id
        properties["reward_type"] = "prediction"
        properties["reward_type_detail"] = getPredictionStatusTrackingStr(predictionEvent)
        properties["user_points_balance"] = info.balance
        properties["is_available"] = isAvailable(predictionEvent)
        // Eligibility needs all three conditions: no region block, not excluded, and a positive
        // balance. For example, NOT_BLOCKED, not excluded and balance 0 gives false.
        properties["is_eligible"] = (
                predictionEventRegionRestriction == PredictionEventRegionRestriction.NOT_BLOCKED
                        && !isExcluded && info.balance > 0)
        // Each region flag is true for exactly one restriction value, so at most one of the two is
        // true, and NOT_BLOCKED makes both false.
        properties["is_prediction_region_locked"] =
            predictionEventRegionRestriction == PredictionEventRegionRestriction.REGION_LOCKED
        properties["is_prediction_category_region_locked"] =
            predictionEventRegionRestriction == PredictionEventRegionRestriction.CATEGORY_REGION_LOCKED
        analyticsTracker.trackEvent("channel_points_client_select_reward", properties)
    }

    /**
     * All three must hold: in stock, state Started, and the caller's flag. For example, an
     * in-stock, started goal with available false still reports false.
     */
    private fun isAvailable(goal: Goal, available: Boolean) =
        goal.isInStock && goal.status == GoalState.Started && available

    fun selectGoalEvent(
        info: RewardClickInfo,
        goal: Goal,
        available: Boolean,
        isEligible: Boolean,
    ) {
        val properties = createSharedProperties(info.channelInfo)
        properties["view_uuid"] = lastViewedRewardUUID
        properties["reward_id"] = goal.id
        properties["reward_type"] = "community_challenge"
        // For goals, reward_type_detail carries the goal's contributed points instead of a status
        // string.
        properties["reward_type_detail"] = goal.pointsContributed
        properties["user_points_balance"] = info.balance
        properties["is_available"] = isAvailable(goal, available)
        // The balance must be positive in addition to the caller's eligibility flag.
        properties["is_eligible"] = info.balance > 0 && isEligible
        analyticsTracker.trackEvent("channel_points_client_select_reward", properties)
    }

    fun goalContributionEvent(
        pointsSpent: Int,
        totalPointsSpent: Int,
        goal: Goal,
        transactionId: String,
        chatModeMetadata: ChatModeMetadata
    ) {
        channelInfo?.let {
            val properties = createSharedProperties(it)
            properties["view_uuid"] = lastViewedRewardUUID
            properties["points_spent"] = pointsSpent
            properties["reward_id"] = goal.id
            properties["reward_type"] = "community_challenge"
            properties["reward_type_detail"] = goal.pointsContributed
            // True only on an exact match. For example, a total of 500 with a per-stream maximum
            // of 500 gives true, and 499 gives false.
            properties["contributed_max"] = totalPointsSpent == goal.perStreamUserMaximumContribution
            properties["total_points_spent"] = totalPointsSpent
            properties["transaction_uuid"] = transactionId
            properties["chatroom_type"] = chatModeMetadata.toChatRoomType()
            analyticsTracker.trackEvent("channel_points_client_spend_points", properties)
        }
    }

    fun goalImpressionEvent(goal: Goal, position: Int, available: Boolean) {
        channelInfo?.let {
            val properties = createSharedProperties(it)
            properties["reward_id"] = goal.id
            properties["reward_type"] = "community_challenge"
            properties["reward_type_detail"] = goal.pointsContributed
            properties["position"] = position
            properties["view_uuid"] = lastViewedRewardUUID
            properties["is_available"] = isAvailable(goal, available)
            analyticsTracker.trackEvent("channel_points_client_reward_impression", properties)
        }
    }

    fun spendOnPredictionEvent(
        makePrediction: PredictionViewDelegateEvent.PredictOnOutcome,
        predictionEvent: PredictionEvent,
        predictionResult: UserPredictionResult.Success,
        chatModeMetadata: ChatModeMetadata
    ) {
        channelInfo?.let {
            val properties = createSharedProperties(it)
            properties["view_uuid"] = lastViewedRewardUUID
            properties["points_spent"] = makePrediction.amount
            properties["reward_id"] = predictionEvent.id
            properties["reward_type"] = "prediction"
            properties["reward_type_detail"] = getDetailStr(makePrediction)
            properties["transaction_uuid"] = predictionResult.transactionId
            // True only when the result's points equal exactly 250_000. points_spent, by contrast,
            // comes from the prediction event's amount.
            properties["contributed_max"] = predictionResult.result.points == 250_000
            properties["chatroom_type"] = chatModeMetadata.toChatRoomType()
            analyticsTracker.trackEvent("channel_points_client_spend_points", properties)
        }

    }

    /**
     * The index is zero-based, so it is shifted by one. For example, predictionIndex 0 with CUSTOM
     * gives "outcome_1_modified", and DEFAULT_PREDICTION and SPECTATOR both map to "default".
     */
    private fun getDetailStr(outcome: PredictionViewDelegateEvent.PredictOnOutcome): String =
        "outcome_${outcome.predictionIndex + 1}_${
            when (outcome.predictionType) {
                PredictionType.DEFAULT_PREDICTION -> "default"
                PredictionType.SPECTATOR -> "default"
                PredictionType.CUSTOM -> "modified"
            }
        }"

    /**
     * ui_context values used by the claim events and the earnings scorecard.
     */
    companion object {
        private const val UI_CONTEXT_INPUT_BOX = "chat_input_box"
        private const val UI_CONTEXT_REWARD_SELECTION_PANEL = "reward_selection_pane"
    }
}
