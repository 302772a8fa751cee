/*
 * Implements DropsFetcher by calling DropsApi and converting its GraphQL models into the shared
 * drops models. A channel lookup becomes a list of DropObject, one per campaign that has
 * event-based drops, with each drop parsed by DropsInventoryApiParser. An eligibility lookup goes
 * through DropsDataTranslateUtil to become a DropItemChange. Conversion runs inside each Single's
 * map, so errors from DropsApi pass through unconverted.
 */
package tv.twitch.android.shared.drops.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.shared.drops.pub.api.DropsFetcher
import tv.twitch.android.shared.drops.pub.models.DropItemChange
import tv.twitch.android.shared.drops.pub.models.DropObject
import tv.twitch.gql.ChannelAvailableDropsQuery
import tv.twitch.gql.DropEligibilityQuery

class DropsFetcherImpl @Inject constructor(
    private val dropsApi: DropsApi,
    private val dropsInventoryApiParser: DropsInventoryApiParser
) : DropsFetcher {
    override fun fetchAvailableDropsInChannel(channelId: Int): Single<List<DropObject>> {
        return dropsApi.getAvailableDropsInChannel(channelId)
            .map { channel: ChannelAvailableDropsQuery.Channel ->
                this.translateAvailableDrops(
                    channel
                )
            }
    }

    override fun fetchDropEligibility(dropInstanceId: String): Single<DropItemChange> {
        return dropsApi.getDropEligibility(dropInstanceId)
            .map { eligibility: DropEligibilityQuery.DropEligibility ->
                this.translateDropsEligibility(
                    eligibility
                )
            }
    }

    fun translateAvailableDrops(channel: ChannelAvailableDropsQuery.Channel): List<DropObject> {
        // A null campaign list yields an empty list. Campaigns whose eventBasedDrops is null or
        // empty are skipped, so three campaigns with one empty give two DropObjects.
        return channel.viewerDropCampaigns
            ?.filter {
                !it.eventBasedDrops.isNullOrEmpty()
            }
            ?.map {
                DropObject(
                    it.id,
                    it.imageURL,
                    it.eventBasedDrops?.map { eventDrop -> dropsInventoryApiParser.parseEventBasedDrop(eventDrop.eventBasedDropModelFragment) }
                        ?: emptyList()
                )
            }
            ?: emptyList()
    }

    /**
     * Drop id, instance id, remaining claim seconds and campaign id are copied straight from the
     * response; only the status is converted, through fromGql.
     */
    fun translateDropsEligibility(eligibility: DropEligibilityQuery.DropEligibility): DropItemChange {
        return DropsDataTranslateUtil.translateVerifyEligibilityStatus(
            eligibility.drop.id,
            eligibility.dropInstanceID,
            fromGql(eligibility.status),
            eligibility.claimSecondsRemaining,
            eligibility.dropType.campaign.id
        )
    }
}
