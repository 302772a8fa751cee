/*
 * Claims a drop through DropsApi and turns the GraphQL claim-rewards result into a DropItemChange.
 * The five fields the translation needs are passed to NullableUtils.ifNotNull. A null result there
 * becomes an IllegalStateException, which the Rx map delivers as an error on the returned Single
 * instead of an item.
 */
package tv.twitch.android.shared.drops.network

import io.reactivex.Single
import tv.twitch.android.shared.drops.pub.api.DropsMutator
import tv.twitch.android.shared.drops.pub.models.DropItemChange
import tv.twitch.android.util.NullableUtils
import tv.twitch.gql.ClaimDropRewardsMutation
import javax.inject.Inject

class DropsMutatorImpl @Inject constructor(private val dropsApi: DropsApi) : DropsMutator {
    override fun claimDrop(dropInstanceId: String): Single<DropItemChange> {
        return dropsApi.claimDrop(dropInstanceId).map {
            translateClaimDropRewards(it)
        }
    }

    private fun translateClaimDropRewards(rewards: ClaimDropRewardsMutation.ClaimDropRewards): DropItemChange {
        // The lambda's parameters follow the order of the five values above, so adding or
        // reordering one must be done in both lists.
        return NullableUtils.ifNotNull(
            rewards.dropType?.id,
            rewards.dropInstanceID,
            rewards.status?.fromGql(),
            rewards.isUserAccountConnected,
            rewards.dropType?.campaign?.id
        ) { dropObjectId, dropInstanceId, eligibilityStatus, isConnected, campaignId ->
            DropsDataTranslateUtil.translateClaimStatus(
                dropObjectId,
                dropInstanceId,
                eligibilityStatus,
                isConnected,
                campaignId
            )
        } ?: throw IllegalStateException("Claim response without its drop, instance, status or campaign")
    }
}
