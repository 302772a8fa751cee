/*
 * Keeps one community points model for the current chat channel and publishes it, along with
 * reward maps and redemptions, through BehaviorSubjects. The model is fed by three sources: a
 * settings request, a channel pubsub topic and a user pubsub topic. Setup happens in init. Each
 * chat broadcaster emission sets channelInfo, then drives a new settings fetch and channel-topic
 * subscription through switch operators. User-topic events apply only when their channel id
 * matches channelInfo. Each model update copies the current value, changes the copy and emits it,
 * so every handler depends on modelSubject already holding the latest state.
 */
package tv.twitch.android.shared.community.points.data

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.communitypoints.ActiveClaimModel
import tv.twitch.android.models.communitypoints.BasicCommunityPointsSettings
import tv.twitch.android.models.communitypoints.ClaimCommunityPointsStatus
import tv.twitch.android.models.communitypoints.CommunityPointsModel
import tv.twitch.android.models.communitypoints.CommunityPointsReward.Automatic
import tv.twitch.android.models.communitypoints.CommunityPointsReward.Custom
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.models.communitypoints.CommunityPointsUserResponse
import tv.twitch.android.models.communitypoints.PointsChangedContainer
import tv.twitch.android.models.communitypoints.Redemption
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.community.points.api.CommunityPointsPubSubParser
import tv.twitch.android.shared.community.points.core.CommunityPointsTracker
import tv.twitch.android.shared.community.points.models.CommunityPointsChannelResponse
import tv.twitch.android.shared.community.points.pub.CommunityPointsApi
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.preferences.CommunityPointsPreferencesFile
import tv.twitch.android.util.async
import tv.twitch.android.util.valueOrDefault

class CommunityPointsDataFetcher @Inject constructor(private val pubSubController: PubSubController, private val communityPointsApi: CommunityPointsApi, internal val communityPointsTracker: CommunityPointsTracker, twitchAccountManager: TwitchAccountManager, communityPointsPreferencesFile: CommunityPointsPreferencesFile, chatPropertiesProvider: IChatPropertiesProvider, private val communityPointsUtil: CommunityPointsUtil, private val communityPointsPubSubParser: CommunityPointsPubSubParser) : BasePresenter() {
    /**
     * Stays null until the first chat broadcaster arrives. While it is null, claimCommunityPoints
     * and every user-topic handler do nothing.
     */
    private var channelInfo: ChannelInfo? = null
    /**
     * Starts with a default model, so subscribers get a value at once and createModelCopy always
     * has something to copy.
     */
    internal val modelSubject = BehaviorSubject.createDefault(CommunityPointsModel())
    /**
     * Has no default, so subscribers receive nothing until the first no-input redemption; after
     * that they get the latest one on subscribing.
     */
    private val noInputRewardRedemptionSubject: BehaviorSubject<Redemption> = BehaviorSubject.create()
    /**
     * The same mutable map instance is changed in place and re-emitted, so entries build up.
     * Nothing here removes an entry, not even when the channel changes.
     */
    private val automaticRewardUpdatedSubject: BehaviorSubject<MutableMap<CommunityPointsRewardType, Automatic>> = BehaviorSubject.createDefault(mutableMapOf())
    private val customRewardUpdatedSubject: BehaviorSubject<MutableMap<String, Custom>> = BehaviorSubject.createDefault(mutableMapOf())
    /**
     * Created and deleted rewards go to separate maps with the same id keys, so one reward id can
     * sit in both.
     */
    private val customRewardCreatedSubject: BehaviorSubject<MutableMap<String, Custom>> = BehaviorSubject.createDefault(mutableMapOf())
    private val customRewardDeletedSubject: BehaviorSubject<MutableMap<String, Custom>> = BehaviorSubject.createDefault(mutableMapOf())
    fun observeModelChanges(): Observable<CommunityPointsModel> {
        return modelSubject
    }

    fun observeAutomaticRewardsChanges(): Observable<MutableMap<CommunityPointsRewardType, Automatic>> {
        return automaticRewardUpdatedSubject
    }

    fun observeCustomRewardsChanges(): Observable<MutableMap<String, Custom>> {
        return customRewardUpdatedSubject
    }

    fun observeCustomRewardsCreation(): Observable<MutableMap<String, Custom>> {
        return customRewardCreatedSubject
    }

    fun observeCustomRewardsDeletion(): Observable<MutableMap<String, Custom>> {
        return customRewardDeletedSubject
    }

    fun observeNoInputRewardRedeemedReceived(): Observable<Redemption> {
        return noInputRewardRedemptionSubject
    }

    /**
     * Does nothing when no channel is known yet. The pair from the API carries tracking data first
     * and the claim status second.
     */
    fun claimCommunityPoints(claimId: String) {
        val channelInfo = channelInfo ?: return
        asyncSubscribe(communityPointsApi.claimCommunityPoints(channelInfo, claimId)) { pair ->
            val status = pair.second
            // The response may arrive after the active claim has changed or been cleared, so it is
            // applied only while the claim id still matches. For example, a reply for claim "a" is
            // dropped once claim "b" is active.
            if (claimId == modelSubject.value?.claim?.id) {
                val newModel = createModelCopy()
                newModel.claimStatus = status
                // Only SUCCESS clears the claim; any other status is stored while the claim stays
                // in the model.
                if (status == ClaimCommunityPointsStatus.SUCCESS) {
                    communityPointsTracker.claimRedeemed(pair.first)
                    newModel.claim = null
                }
                modelSubject.onNext(newModel)
            }
        }
    }

    init {
        val enabledRewards = communityPointsPreferencesFile.enabledRewards
        // Nothing below is set up unless the stored enabled-rewards set is non-empty and a user is
        // logged in, so the subjects then keep their initial values.
        if (enabledRewards != null && !enabledRewards.isEmpty() && twitchAccountManager.isLoggedIn) {
            val chatBroadcasters = chatPropertiesProvider.chatBroadcaster()
            // Uses the raw broadcaster stream, so channelInfo is set as each broadcaster arrives
            // and before settings or pubsub events for that channel are handled.
            directSubscribe(chatBroadcasters) { chatBroadcaster ->
                channelInfo = chatBroadcaster.channelInfo
                communityPointsTracker.updateChannelInfo(chatBroadcaster.channelInfo)
            }
            // switchMapSingle discards the result of a pending settings request when a new
            // broadcaster arrives, so an old channel's settings cannot overwrite the new model.
            val channelSettingsFlowable = chatBroadcasters.async().switchMapSingle { chatBroadcaster ->
                communityPointsApi.getChannelCommunityPointsSettings(chatBroadcaster.channelInfo)
            }
            directSubscribe(channelSettingsFlowable) { settings ->
                handleSettingsUpdate(settings)
            }
            // switchMap drops the previous channel's topic subscription when the broadcaster
            // changes.
            val channelPubSubFlowable = chatBroadcasters.switchMap { chatBroadcaster ->
                pubSubController.subscribeToTopic(PubSubTopic.COMMUNITY_POINTS_CHANNEL.forChannelId(chatBroadcaster.channelInfo.id), CommunityPointsChannelResponse::class.java)
            }
            directSubscribe(channelPubSubFlowable) { response ->
                handleChannelResponse(response)
            }
            // The user topic is subscribed once, with the user id read at construction; it is not
            // re-subscribed later.
            val currentUserId = twitchAccountManager.getUserId()
            directSubscribe(pubSubController.subscribeToTopic(PubSubTopic.COMMUNITY_POINTS_USER.forUserId(currentUserId), CommunityPointsUserResponse::class.java)) { response ->
                when (response) {
                    is CommunityPointsUserResponse.PointsEarnedType -> handlePointsChangedResponse(response.container)
                    is CommunityPointsUserResponse.PointsSpentType -> handlePointsChangedResponse(response.container)
                    is CommunityPointsUserResponse.ClaimAvailableType -> handleClaimAvailableResponse(response)
                    is CommunityPointsUserResponse.ClaimClaimedType -> handleClaimClaimedResponse(response)
                    is CommunityPointsUserResponse.MultiplierUpdatedType -> handleMultiplierUpdatedResponse(response)
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Balance updates for other channels are ignored. If channelInfo.id is "1" and
     * pointBalance.channelId is "2", the model is unchanged.
     */
    private fun handlePointsChangedResponse(container: PointsChangedContainer) {
        channelInfo?.let {
            if (it.id == container.pointBalance.channelId) {
                val newModel = createModelCopy()
                newModel.pointChangeContainer = container
                newModel.balance = container.pointBalance.balance
                modelSubject.onNext(newModel)
            }
        }
    }

    private fun handleClaimAvailableResponse(response: CommunityPointsUserResponse.ClaimAvailableType) {
        channelInfo?.let { info ->
            if (info.id == response.container.claimAvailableModel.channelId) {
                val newModel = createModelCopy()
                val claimAvailableModel = response.container.claimAvailableModel
                // The claim is built with the current channel's info, which
                // handleClaimAvailableResponse has already matched against the event's channel id.
                newModel.claim = ActiveClaimModel(claimAvailableModel.id, claimAvailableModel.pointGain.basePoints, claimAvailableModel.pointGain.totalPoints, claimAvailableModel.pointGain.multipliers, info)
                newModel.claim?.let { claim ->
                    communityPointsTracker.claimEligible(claim)
                }
                modelSubject.onNext(newModel)
            }
        }
    }

    private fun handleClaimClaimedResponse(response: CommunityPointsUserResponse.ClaimClaimedType) {
        channelInfo?.let { info ->
            if (info.id == response.container.claimAvailableModel.channelId) {
                // The claim is cleared only when the event names the active claim. A repeated
                // claimed event finds claim null and emits nothing.
                val currentClaimId = modelSubject.value?.claim?.id
                if (currentClaimId != null && currentClaimId == response.container.claimAvailableModel.id) {
                    val newModel = createModelCopy()
                    newModel.claim = null
                    modelSubject.onNext(newModel)
                }
            }
        }
    }

    private fun handleMultiplierUpdatedResponse(response: CommunityPointsUserResponse.MultiplierUpdatedType) {
        channelInfo?.let { info ->
            if (info.id == response.container.activeMultiplierModel.channelId) {
                val newModel = createModelCopy()
                val multipliers = response.container.activeMultiplierModel.multipliers
                newModel.activeMultipliers = multipliers
                // multiplierEarned is worked out from the new multiplier list by the util, not
                // kept from earlier values.
                newModel.multiplierEarned = communityPointsUtil.calculateMultiplier(multipliers)
                modelSubject.onNext(newModel)
            }
        }
    }

    /**
     * Handlers change the returned object and then emit it, so they rely on copy() giving an
     * object separate from the value subscribers already hold. The fallback applies only if the
     * subject has no value.
     */
    internal fun createModelCopy(): CommunityPointsModel {
        return modelSubject.valueOrDefault(CommunityPointsModel()).copy()
    }

    private fun handleSettingsUpdate(settings: BasicCommunityPointsSettings) {
        // Builds a fresh model instead of copying, so fields not passed here, such as claimStatus
        // and pointChangeContainer, go back to their defaults. A null image URL becomes "" and
        // null lists become empty.
        modelSubject.onNext(CommunityPointsModel(settings.enabled, settings.balance, settings.canRedeemRewardsForFree, settings.imageUrl
                ?: "", settings.name, claim = settings.claim, activeMultipliers = settings.multipliers
                ?: emptyList(), emoteVariants = settings.emoteVariants
                ?: emptyList(), earnings = settings.earnings))
    }

    private fun handleChannelResponse(response: CommunityPointsChannelResponse) {
        // Name and image only replace current values when present; enabled is always overwritten.
        if (response is CommunityPointsChannelResponse.ChannelSettingsType) {
            val newModel = createModelCopy()
            newModel.enabled = response.container.settings.enabled
            response.container.settings.name?.let {
                newModel.pointsName = it
            }
            response.container.settings.images?.url2x?.let {
                newModel.imageUrl = it
            }
            modelSubject.onNext(newModel)
        } else if (response is CommunityPointsChannelResponse.AutomaticRewardUpdatedType) {
            val automaticChannelReward = communityPointsPubSubParser.toAutomaticChannelReward(response.container.reward)
            val model = automaticRewardUpdatedSubject.valueOrDefault(mutableMapOf())
            // Keyed by reward type, so a later update for the same type replaces the earlier
            // entry.
            model[automaticChannelReward.type] = automaticChannelReward
            automaticRewardUpdatedSubject.onNext(model)
        } else if (response is CommunityPointsChannelResponse.CustomRewardUpdatedType) {
            val customChannelReward = communityPointsPubSubParser.toCustomChannelReward(response.container.reward)
            val model = customRewardUpdatedSubject.valueOrDefault(mutableMapOf())
            // Keyed by the id from the raw pubsub reward rather than from the parsed reward.
            model[response.container.reward.id] = customChannelReward
            customRewardUpdatedSubject.onNext(model)
        } else if (response is CommunityPointsChannelResponse.CustomRewardCreatedType) {
            val customChannelReward = communityPointsPubSubParser.toCustomChannelReward(response.container.reward)
            val model = customRewardCreatedSubject.valueOrDefault(mutableMapOf())
            model[response.container.reward.id] = customChannelReward
            customRewardCreatedSubject.onNext(model)
        } else if (response is CommunityPointsChannelResponse.CustomRewardDeletedType) {
            val customChannelReward = communityPointsPubSubParser.toCustomChannelReward(response.container.reward)
            val model = customRewardDeletedSubject.valueOrDefault(mutableMapOf())
            model[response.container.reward.id] = customChannelReward
            customRewardDeletedSubject.onNext(model)
        } else if (response is CommunityPointsChannelResponse.RewardRedeemedType) {
            val redemption = response.container.redemption
            // Redemptions that need user input are dropped here; only no-input ones reach
            // observeNoInputRewardRedeemedReceived.
            if (!redemption.reward.isUserInputRequired) {
                noInputRewardRedemptionSubject.onNext(redemption)
            }
        }
    }
}
