/*
 * Maps each community points operation (settings, rewards, claims, paid chat messages, emote
 * unlocks, custom reward redemptions and predictions) onto one GraphQL query or mutation and
 * returns its result as an RxJava Single. Every method builds the generated operation from its
 * arguments and hands it to GraphQlService with a mapping function. GraphQlService applies that
 * function to the response data. Most of the mapping goes to CommunityPointsParser or
 * PredictionParser. A few small cases are mapped inline. The class keeps no state of its own
 * beyond the three injected collaborators, so its methods can be called in any order.
 */
package tv.twitch.android.shared.communitypoints.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.communitypoints.ActiveClaimModel
import tv.twitch.android.models.communitypoints.BasicCommunityPointsSettings
import tv.twitch.android.models.communitypoints.ClaimCommunityPointsStatus
import tv.twitch.android.models.communitypoints.CommunityPointsCustomRedeemStatus
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsSendMessageStatus
import tv.twitch.android.models.communitypoints.UnlockedEmoteResponse
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.community.points.pub.CommunityPointsApi
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction
import tv.twitch.android.shared.community.points.pub.models.PredictionTOSUpdateResponse
import tv.twitch.android.shared.community.points.pub.models.UserPrediction
import tv.twitch.android.shared.community.points.pub.models.UserPredictionResult
import tv.twitch.gql.ClaimCommunityPointsMutation
import tv.twitch.gql.CommunityPointsAutomaticRewardsQuery
import tv.twitch.gql.CommunityPointsCustomRewardsQuery
import tv.twitch.gql.CommunityPointsPredictionQuery
import tv.twitch.gql.CommunityPointsSettingsQuery
import tv.twitch.gql.GetUserPredictionsForChannelQuery
import tv.twitch.gql.MakeCommunityPointsPredictionMutation
import tv.twitch.gql.PredictionEventRegionRestrictionQuery
import tv.twitch.gql.RedeemCommunityPointsCustomRewardMutation
import tv.twitch.gql.SendChatMessageThroughSubscriberModeMutation
import tv.twitch.gql.SendHighlightedMessageMutation
import tv.twitch.gql.UnlockChosenSubscriberEmoteMutation
import tv.twitch.gql.UnlockModifiedSubscriberEmoteMutation
import tv.twitch.gql.UnlockRandomSubscriberEmoteMutation
import tv.twitch.gql.UpdateUserPredictionSettingsMutation
import tv.twitch.gql.UserPredictionSettingsQuery
import tv.twitch.gql.type.ClaimCommunityPointsInput
import tv.twitch.gql.type.MakePredictionInput
import tv.twitch.gql.type.RedeemCommunityPointsCustomRewardInput
import tv.twitch.gql.type.SendChatMessageThroughSubscriberModeInput
import tv.twitch.gql.type.SendHighlightedChatMessageInput
import tv.twitch.gql.type.UnlockChosenModifiedSubscriberEmoteInput
import tv.twitch.gql.type.UnlockChosenSubscriberEmoteInput
import tv.twitch.gql.type.UnlockRandomSubscriberEmoteInput
import tv.twitch.gql.type.UpdateUserPredictionSettingsInput

/**
 * Implementation of [CommunityPointsApi] that uses GraphQL to fetch and update data.
 */
class CommunityPointsApiImpl @Inject constructor(
        private val gqlService: GraphQlService,
        private val communityPointsParser: CommunityPointsParser,
        private val predictionParser: PredictionParser
) : CommunityPointsApi {

    /**
     * The settings query is keyed by the channel id as a string. The whole ChannelInfo also goes
     * to the parser along with the response, so the parsed settings can draw on channel fields
     * that the query does not return.
     */
    override fun getChannelCommunityPointsSettings(channelInfo: ChannelInfo): Single<BasicCommunityPointsSettings> {
        return gqlService.singleForQuery(CommunityPointsSettingsQuery(channelInfo.id.toString()))
        { data -> communityPointsParser.toChannelSettings(data, channelInfo) }
    }

    /**
     * The Int channel id is converted to its decimal string because the generated query takes a
     * string id, for example 12345 becomes "12345". The parser turns the response into the
     * automatic reward list.
     */
    override fun getAutomaticCommunityPointsRewards(channelId: Int): Single<List<CommunityPointsReward.Automatic>> {
        return gqlService.singleForQuery(CommunityPointsAutomaticRewardsQuery(channelId.toString()),
                communityPointsParser::toAutomaticRewards)
    }

    override fun getCustomCommunityPointsRewards(channelId: Int): Single<List<CommunityPointsReward.Custom>> {
        return gqlService.singleForQuery(CommunityPointsCustomRewardsQuery(channelId.toString()),
                communityPointsParser::toCustomRewards)
    }

    /**
     * The claim id is sent with the mutation and passed to the parser again, together with the
     * channel. The returned pair therefore holds a claim model for that same claim next to the
     * status parsed from the response.
     */
    override fun claimCommunityPoints(channelInfo: ChannelInfo,
                                      claimId: String): Single<Pair<ActiveClaimModel, ClaimCommunityPointsStatus>> {
        val input = ClaimCommunityPointsInput(channelID = channelInfo.id.toString(), claimID = claimId)
        return gqlService.singleForMutation(ClaimCommunityPointsMutation(input))
        { data -> communityPointsParser.toClaimModel(data, claimId, channelInfo) }
    }

    /**
     * Unlike the emote unlocks, this method takes its transaction id from the caller rather than
     * generating one. The caller can therefore reuse one id for one logical purchase.
     */
    override fun sendChatMessageThroughSubscriberMode(transactionId: String,
                                                      channelId: String,
                                                      message: String,
                                                      cost: Int): Single<CommunityPointsSendMessageStatus> {
        return gqlService.singleForMutation(
                SendChatMessageThroughSubscriberModeMutation(
                        SendChatMessageThroughSubscriberModeInput(
                                channelID = channelId,
                                cost = cost,
                                message = message,
                                transactionID = transactionId
                        )
                ),
                communityPointsParser::parseSendChatMessageThroughSubModeResponse)
    }

    /**
     * The arguments have the same meaning as in sendChatMessageThroughSubscriberMode but come in a
     * different order, so callers must match this signature by name or by position carefully. The
     * transaction id comes from the caller.
     */
    override fun sendHighlightedMessage(channelId: String,
                                        message: String,
                                        cost: Int,
                                        transactionId: String): Single<CommunityPointsSendMessageStatus> {
        return gqlService.singleForMutation(
                SendHighlightedMessageMutation(
                        SendHighlightedChatMessageInput(
                                channelID = channelId,
                                cost = cost,
                                message = message,
                                transactionID = transactionId
                        )
                ),
                communityPointsParser::parseSendHighlightedMessageResponse)
    }

    /**
     * A fresh random UUID becomes the transaction id on every invocation. Two calls, even for the
     * same channel and cost, never share an id.
     */
    override fun unlockRandomEmote(channelId: String, cost: Int): Single<UnlockedEmoteResponse> {
        return gqlService.singleForMutation(
                UnlockRandomSubscriberEmoteMutation(
                        UnlockRandomSubscriberEmoteInput(
                                channelID = channelId,
                                cost = cost,
                                transactionID = UUID.randomUUID().toString()
                        )
                ),
                communityPointsParser::parseUnlockedEmote)
    }

    /**
     * Only the channel, cost, emote id and a newly generated transaction id are sent. The emote
     * token is never part of the mutation and is used only to build the success result.
     */
    override fun unlockModifiedEmote(channelId: String,
                                     emoteId: String,
                                     emoteToken: String,
                                     cost: Int): Single<UnlockedEmoteResponse> {
        return gqlService.singleForMutation(
                UnlockModifiedSubscriberEmoteMutation(
                        UnlockChosenModifiedSubscriberEmoteInput(
                                channelID = channelId,
                                cost = cost,
                                emoteID = emoteId,
                                transactionID = UUID.randomUUID().toString()
                        )
                )
        ) {
            // If the parser maps the payload's error code to a non-null value, the result is an
            // Error carrying it. Otherwise the result is the unlocked emote, built from the
            // caller's id and token and the returned balance. The balance falls back to 0 when the
            // payload is missing, so a null payload with no mapped error reports success with
            // balance 0.
            communityPointsParser.parseEmoteErrorCode(it.unlockChosenModifiedSubscriberEmote?.error?.code)
                    ?.let { errorCode -> UnlockedEmoteResponse.Error(errorCode) }
                    ?: UnlockedEmoteResponse.UnlockedEmote(emoteId, emoteToken, it.unlockChosenModifiedSubscriberEmote?.balance ?: 0)
        }
    }

    /**
     * This method differs from unlockModifiedEmote only in the mutation and input types used, and
     * a new UUID is again generated per call. The emote token is likewise kept out of the request.
     */
    override fun unlockChosenSubscriberEmote(channelId: String,
                                             emoteId: String,
                                             emoteToken: String,
                                             cost: Int): Single<UnlockedEmoteResponse> {
        return gqlService.singleForMutation(
                UnlockChosenSubscriberEmoteMutation(
                        UnlockChosenSubscriberEmoteInput(
                                channelID = channelId,
                                cost = cost,
                                emoteID = emoteId,
                                transactionID = UUID.randomUUID().toString()
                        )
                )
        ) {
            // This follows the same rule as the modified unlock. A mapped error code wins.
            // Otherwise the result is an UnlockedEmote with the response balance, or 0 if the
            // unlockChosenSubscriberEmote payload is absent.
            communityPointsParser.parseEmoteErrorCode(it.unlockChosenSubscriberEmote?.error?.code)
                    ?.let { errorCode -> UnlockedEmoteResponse.Error(errorCode) }
                    ?: UnlockedEmoteResponse.UnlockedEmote(emoteId, emoteToken, it.unlockChosenSubscriberEmote?.balance ?: 0)
        }
    }

    /**
     * Cost, reward id and title are copied from the reward itself, so the charged cost is whatever
     * the reward object holds at call time.
     */
    override fun redeemCustomReward(channelId: String,
                                    reward: CommunityPointsReward.Custom,
                                    userInput: String?,
                                    transactionId: String): Single<CommunityPointsCustomRedeemStatus> {
        // With Apollo's Optional.presentIfNotNull, a null prompt or null user input is marked
        // absent rather than sent as an explicit null. For example, a reward with no prompt and no
        // user text sends neither field.
        return gqlService.singleForMutation(
                RedeemCommunityPointsCustomRewardMutation(
                        RedeemCommunityPointsCustomRewardInput(
                                channelID = channelId,
                                cost = reward.cost,
                                prompt = Optional.presentIfNotNull(reward.prompt),
                                rewardID = reward.id,
                                textInput = Optional.presentIfNotNull(userInput),
                                title = reward.title,
                                transactionID = transactionId
                        )
                ),
                communityPointsParser::parseRedeemCustomRewardResponse)

    }

    /**
     * The query returns the channel's prediction events, and PredictionParser turns the response
     * into the list. The Int channel id is stringified in the same way as for the reward queries.
     */
    override fun getChannelPredictionEvents(channelId: Int): Single<List<PredictionEvent>> {
        return gqlService.singleForQuery(
                CommunityPointsPredictionQuery(channelId.toString()),
                predictionParser::parsePredictionEvent)
    }

    /**
     * The arguments to MakePredictionInput are positional: event id, outcome id, points,
     * transaction id. Their order must match the generated constructor's parameter order.
     */
    override fun makePrediction(userPrediction: UserPrediction): Single<UserPredictionResult> {
        // The id is kept in a local variable because it is needed twice: once in the request and
        // once by the result parser, which can then tie the result to this exact transaction.
        val transactionId = UUID.randomUUID().toString()
        return gqlService.singleForMutation(
                MakeCommunityPointsPredictionMutation(MakePredictionInput(userPrediction.eventId, userPrediction.outcomeId, userPrediction.points, transactionId))
        ) { predictionParser.parseMakePredictionResult(it, transactionId) }
    }

    /**
     * A missing user, missing settings or a null flag all give false. Absent data is therefore
     * treated the same as not having accepted the terms.
     */
    override fun fetchPredictionsTOS(userId: String): Single<Boolean> {
        return gqlService.singleForQuery(
                UserPredictionSettingsQuery(userId)
        ) { it.user?.predictionsSettings?.hasAcceptedTOS ?: false }
    }

    /**
     * The flag is wrapped in Optional.Present, so false is sent explicitly as well as true.
     */
    override fun updatePredictionTOS(accepted: Boolean): Single<PredictionTOSUpdateResponse> {
        return gqlService.singleForMutation(
                UpdateUserPredictionSettingsMutation(UpdateUserPredictionSettingsInput(Optional.Present(accepted)))
        ) {
            // Any non-null error code maps to UNKNOWN, whatever its value. A response with no
            // error code, including one where the whole updateUserPredictionSettings payload is
            // null, counts as SUCCESS.
            if (it.updateUserPredictionSettings?.error?.code != null) {
                PredictionTOSUpdateResponse.UNKNOWN
            } else {
                PredictionTOSUpdateResponse.SUCCESS
            }
        }
    }

    /**
     * Unlike the other channel queries, this one takes the channel id already as a string and
     * passes it through unchanged.
     */
    override fun getUserPredictionsForChannel(channelId: String): Single<List<Prediction>> {
        return gqlService.singleForQuery(
                GetUserPredictionsForChannelQuery(channelId),
                predictionParser::parseUserPredictionsForChannel)
    }

    /**
     * The lookup is keyed by the prediction event id, not by a channel. PredictionParser maps the
     * response to the region restriction model.
     */
    override fun getPredictionEventRestriction(predictionEventId: String): Single<PredictionEventRegionRestriction> {
        return gqlService.singleForQuery(
                PredictionEventRegionRestrictionQuery(predictionEventId),
                predictionParser::parsePredictionEventRegionRestriction)
    }
}
