/*
 * Contract for reading and claiming the user's drops. Every call is a one-shot RxJava Single, so a
 * caller gets one result or one error per request.
 */
package tv.twitch.android.shared.drops.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.drops.pub.DropClaimResponse
import tv.twitch.android.shared.drops.pub.models.DropRewardModel
import tv.twitch.android.shared.drops.pub.models.DropSession
import tv.twitch.android.shared.drops.pub.models.GameMappedCampaignModel
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel

/**
 * Reads and claims the user's drops: the inventory, the campaigns in progress and the current
 * drop session.
 */
interface DropsInventoryApi {
    fun claimDrop(id: String): Single<DropClaimResponse>

    /**
     * Inventory rewards and in-progress campaigns arrive together as one Pair, with the rewards
     * first.
     */
    fun getCombinedInventoryAndInProgressCampaigns(): Single<Pair<List<DropRewardModel>, List<UserDropCampaignModel>>>

    /**
     * Returns a map keyed by String rather than a list.
     */
    fun getGameMappedCampaigns(): Single<Map<String, GameMappedCampaignModel>>

    /**
     * The channel is an Int id, unlike the String ids the other calls take.
     */
    fun getViewerDropCampaigns(topicChannelId: Int): Single<List<UserDropCampaignModel>>

    fun getUserDropCampaign(id: String): Single<UserDropCampaignModel>

    fun getCurrentDropSession(userId: String): Single<DropSession>
}
