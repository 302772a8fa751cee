/*
 * Implements the drops inventory API by sending GraphQL queries and one claim mutation through the
 * injected service, then turning each response into drop models. Each method passes the service an
 * operation and a mapping lambda, and returns the Single the service builds from them. The parser
 * converts individual response objects. This class handles missing data and groups campaigns. No
 * state is kept between calls.
 */
package tv.twitch.android.shared.drops.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.drops.pub.DropClaimResponse
import tv.twitch.android.shared.drops.pub.api.DropsInventoryApi
import tv.twitch.android.shared.drops.pub.models.DropRewardModel
import tv.twitch.android.shared.drops.pub.models.DropSession
import tv.twitch.android.shared.drops.pub.models.GameMappedCampaignModel
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel
import tv.twitch.gql.ClaimDropRewardsMutation
import tv.twitch.gql.CurrentDropSessionQuery
import tv.twitch.gql.UserDropAvailableCampaignsQuery
import tv.twitch.gql.UserDropCampaignQuery
import tv.twitch.gql.UserInventoryQuery
import tv.twitch.gql.ViewerDropsCampaignsQuery

class DropsInventoryApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val parser: DropsInventoryApiParser
) : DropsInventoryApi {

    override fun claimDrop(id: String): Single<DropClaimResponse> {
        return graphQlService.singleForMutation(
            ClaimDropRewardsMutation(id),
            parser::mapDropClaimResponse
        )
    }

    override fun getCombinedInventoryAndInProgressCampaigns(): Single<Pair<List<DropRewardModel>, List<UserDropCampaignModel>>> {
        return graphQlService.singleForQuery(
            UserInventoryQuery()
        ) {
            val claimedDrops = parser.parseDropAwardInventory(it)
            // If the current user, the inventory or the in-progress list is missing, the result is
            // an empty list rather than an error, so the claimed drops are still returned.
            val activeCampaigns =
                    it.currentUser?.inventory?.dropCampaignsInProgress?.map { dropCampaign ->
                        parser.parseDropCampaignsInProgressResponse(dropCampaign)
                    }.orEmpty()
            claimedDrops to activeCampaigns
        }
    }

    override fun getGameMappedCampaigns(): Single<Map<String, GameMappedCampaignModel>> {
        return graphQlService.singleForQuery(
            UserDropAvailableCampaignsQuery(),
            { result ->
                val campaignsList = result.currentUser?.dropCampaigns?.map {
                    parser.parseUserCampaignModel(it.dropCampaignModelFragment)
                }.orEmpty()

                // Sorting by startAt first means the earliest campaign for each key creates the
                // entry and sets firstStartAt, while later ones can only raise lastEndAt. Example:
                // A (start 1, end 5) and B (start 2, end 9) with the same game and status give one
                // entry with firstStartAt 1, lastEndAt 9 and campaigns [A, B].
                campaignsList.sortedBy { it.startAt }.fold(
                        mutableMapOf<String, GameMappedCampaignModel>()
                ) { acc, campaign ->
                    acc["${campaign.gameId}-${campaign.status}"]?.apply {
                        if (lastEndAt < campaign.endAt) {
                            lastEndAt = campaign.endAt
                        }
                        (campaigns as MutableList<UserDropCampaignModel>).add(campaign)
                    } ?: run {
                        acc["${campaign.gameId}-${campaign.status}"] =
                                GameMappedCampaignModel(
                                        gameId = campaign.gameId,
                                        gameName = campaign.gameName,
                                        boxArtUrl = campaign.boxArtUrl,
                                        ownerName = campaign.ownerName,
                                        firstStartAt = campaign.startAt,
                                        status = campaign.status,
                                        lastEndAt = campaign.endAt,
                                        campaigns = mutableListOf(campaign)
                                )
                    }
                    acc
                }
            }
        )
    }

    override fun getViewerDropCampaigns(channelId: Int): Single<List<UserDropCampaignModel>> {
        return graphQlService.singleForQuery(
            ViewerDropsCampaignsQuery(channelId.toString()),
            {
                // A missing user, channel or campaign list maps to an empty list.
                it.user?.channel?.viewerDropCampaigns?.map { campaign ->
                    parser.parseViewerDropCampaigns(campaign)
                }.orEmpty()
            }
        )
    }

    override fun getUserDropCampaign(id: String): Single<UserDropCampaignModel> {
        return graphQlService.singleForQuery(
            UserDropCampaignQuery(id),
            {
                // When the current user or the campaign is absent, this lambda yields null instead
                // of a parsed model.
                it.currentUser?.dropCampaign?.let { dropCampaign ->
                    parser.parseUserDropCampaignResponse(dropCampaign)
                }
            }
        )
    }

    override fun getCurrentDropSession(userId: String): Single<DropSession> {
        // A response with no current session maps to DropSession.Inactive rather than null.
        return graphQlService.singleForQuery(CurrentDropSessionQuery(userId)) { result ->
            result.user?.dropCurrentSession?.let {
                parser.parseDropSession(it)
            } ?: DropSession.Inactive
        }
    }

}
