/*
 * Provides drops inventory data by passing each request straight to the injected
 * DropsInventoryApi. Claim updates are the exception and come from the user's pub-sub stream
 * instead. Because the class implements both DropsInventoryProvider and DropsInventoryApi, it can
 * be used wherever either is expected, and every Api result is returned unchanged.
 */
package tv.twitch.android.shared.drops.network.inventory

import io.reactivex.Flowable
import io.reactivex.Single
import tv.twitch.android.shared.drops.model.DropsClaim
import tv.twitch.android.shared.drops.model.DropsClaimPubSubResponse
import tv.twitch.android.shared.drops.network.DropsPubSubClient
import tv.twitch.android.shared.drops.pub.DropClaimResponse
import tv.twitch.android.shared.drops.pub.api.DropsInventoryApi
import tv.twitch.android.shared.drops.pub.models.DropRewardModel
import tv.twitch.android.shared.drops.pub.models.DropSession
import tv.twitch.android.shared.drops.pub.models.GameMappedCampaignModel
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel
import javax.inject.Inject

class DropsInventoryRepository @Inject constructor(
    private val dropsInventoryApi: DropsInventoryApi,
    private val dropsPubSubClient: DropsPubSubClient
) : DropsInventoryProvider, DropsInventoryApi {
    override fun subscribeToClaimUpdates(topicChannelId: Int): Flowable<DropsClaim> {
        // The pub-sub stream covers the whole user and can carry other response types. ofType
        // keeps only claim containers, the filter keeps those whose channelId equals
        // topicChannelId, and map unwraps the claim. For example, asking for channel 5 drops a
        // claim for channel 7.
        return dropsPubSubClient.subscribeToUser()
            .ofType(DropsClaimPubSubResponse.DropsClaimContainer::class.java)
            .filter {
                it.container.channelId == topicChannelId
            }
            .map {
                it.container
            }
    }

    /**
     * There is no mapping or error handling here; failures from the Api reach the subscriber
     * unchanged.
     */
    override fun claimDrop(id: String): Single<DropClaimResponse> {
        return dropsInventoryApi.claimDrop(id)
    }

    override fun getCombinedInventoryAndInProgressCampaigns():
            Single<Pair<List<DropRewardModel>, List<UserDropCampaignModel>>> {
        return dropsInventoryApi.getCombinedInventoryAndInProgressCampaigns()
    }

    override fun getCurrentDropSession(userId: String): Single<DropSession> {
        return dropsInventoryApi.getCurrentDropSession(userId)
    }

    override fun getGameMappedCampaigns(): Single<Map<String, GameMappedCampaignModel>> {
        return dropsInventoryApi.getGameMappedCampaigns()
    }

    override fun getUserDropCampaign(id: String): Single<UserDropCampaignModel> {
        return dropsInventoryApi.getUserDropCampaign(id)
    }

    override fun getViewerDropCampaigns(topicChannelId: Int): Single<List<UserDropCampaignModel>> {
        return dropsInventoryApi.getViewerDropCampaigns(topicChannelId)
    }
}
