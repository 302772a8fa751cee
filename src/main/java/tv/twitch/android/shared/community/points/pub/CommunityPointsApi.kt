/*
 * Declares the channel points network calls, each returning an RxJava Single that gives one value
 * or one error. Reward and prediction-event lookups take an Int channel id. Sending, unlocking,
 * redeeming and the user's predictions take a String id, so callers convert between the two forms.
 * Calls that spend points take the cost, and message and custom-reward calls also take a
 * transaction id that the caller supplies.
 */
package tv.twitch.android.shared.community.points.pub

import io.reactivex.Single
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.communitypoints.ActiveClaimModel
import tv.twitch.android.models.communitypoints.BasicCommunityPointsSettings
import tv.twitch.android.models.communitypoints.ClaimCommunityPointsStatus
import tv.twitch.android.models.communitypoints.CommunityPointsCustomRedeemStatus
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsSendMessageStatus
import tv.twitch.android.models.communitypoints.UnlockedEmoteResponse
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction
import tv.twitch.android.shared.community.points.pub.models.PredictionTOSUpdateResponse
import tv.twitch.android.shared.community.points.pub.models.UserPrediction
import tv.twitch.android.shared.community.points.pub.models.UserPredictionResult

/**
 * The back end's channel points calls: settings and rewards, the bonus claim, redemptions,
 * emote unlocks and predictions.
 */
interface CommunityPointsApi {
    /**
     * Takes the whole ChannelInfo rather than an id, unlike the reward lookups below.
     */
    fun getChannelCommunityPointsSettings(channelInfo: ChannelInfo): Single<BasicCommunityPointsSettings>

    /**
     * Automatic rewards only; custom ones come from getCustomCommunityPointsRewards, so showing
     * both takes two calls.
     */
    fun getAutomaticCommunityPointsRewards(channelId: Int): Single<List<CommunityPointsReward.Automatic>>

    fun getCustomCommunityPointsRewards(channelId: Int): Single<List<CommunityPointsReward.Custom>>

    /**
     * One emission carries both the claim model and its status as a Pair.
     */
    fun claimCommunityPoints(channelInfo: ChannelInfo, claimId: String): Single<Pair<ActiveClaimModel, ClaimCommunityPointsStatus>>

    /**
     * Same four parameters as sendHighlightedMessage but in another order; transactionId and
     * channelId are both Strings, so swapping them still compiles.
     */
    fun sendChatMessageThroughSubscriberMode(
        transactionId: String,
        channelId: String,
        message: String,
        cost: Int
    ): Single<CommunityPointsSendMessageStatus>

    /**
     * transactionId comes last here, unlike in sendChatMessageThroughSubscriberMode.
     */
    fun sendHighlightedMessage(
        channelId: String,
        message: String,
        cost: Int,
        transactionId: String
    ): Single<CommunityPointsSendMessageStatus>

    /**
     * Takes no emote id or token, unlike the two unlock calls below.
     */
    fun unlockRandomEmote(channelId: String, cost: Int): Single<UnlockedEmoteResponse>

    fun unlockModifiedEmote(channelId: String, emoteId: String, emoteToken: String, cost: Int): Single<UnlockedEmoteResponse>

    fun unlockChosenSubscriberEmote(channelId: String, emoteId: String, emoteToken: String, cost: Int): Single<UnlockedEmoteResponse>

    /**
     * The reward is passed whole, not by id, and userInput is nullable.
     */
    fun redeemCustomReward(
        channelId: String,
        reward: CommunityPointsReward.Custom,
        userInput: String?,
        transactionId: String
    ): Single<CommunityPointsCustomRedeemStatus>

    fun getChannelPredictionEvents(channelId: Int): Single<List<PredictionEvent>>

    /**
     * The result type lets a refusal come back as UserPredictionResult.Error with its code rather
     * than as a failed Single.
     */
    fun makePrediction(userPrediction: UserPrediction): Single<UserPredictionResult>

    /**
     * Takes a user id, while updatePredictionTOS takes none.
     */
    fun fetchPredictionsTOS(userId: String): Single<Boolean>

    fun updatePredictionTOS(accepted: Boolean): Single<PredictionTOSUpdateResponse>

    fun getUserPredictionsForChannel(channelId: String): Single<List<Prediction>>

    /**
     * Emits one of NOT_BLOCKED, REGION_LOCKED or CATEGORY_REGION_LOCKED.
     */
    fun getPredictionEventRestriction(predictionEventId: String): Single<PredictionEventRegionRestriction>
}
