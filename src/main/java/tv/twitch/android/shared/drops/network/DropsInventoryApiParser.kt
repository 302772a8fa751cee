/*
 * Converts GraphQL drop results (user inventory, campaign lists, a single campaign, the current
 * drop session and the claim-rewards mutation) into the app's drop models. Each public entry point
 * takes one generated response type and pulls out its nested fragments. Campaign fields then go
 * through parseUserCampaignModel, each drop through the parser for its kind, and each benefit
 * through parseBenefit. Every start, end and award date passes through the injected CoreDateUtil.
 * Missing optional values become empty strings, zero, false or empty lists, and enum values the
 * code does not list map to an unknown or cannot-claim status.
 */
package tv.twitch.android.shared.drops.network

import javax.inject.Inject

import tv.twitch.android.shared.drops.pub.DropClaimResponse
import tv.twitch.android.shared.drops.pub.DropClaimStatus
import tv.twitch.android.shared.drops.pub.models.DropBenefitModel
import tv.twitch.android.shared.drops.pub.models.DropRewardModel
import tv.twitch.android.shared.drops.pub.models.DropSession
import tv.twitch.android.shared.drops.pub.models.DropsCampaignStatus
import tv.twitch.android.shared.drops.pub.models.EventBasedDropModel
import tv.twitch.android.shared.drops.pub.models.ManualTriggerDropModel
import tv.twitch.android.shared.drops.pub.models.TimeBasedDropModel
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.ClaimDropRewardsMutation
import tv.twitch.gql.CurrentDropSessionQuery
import tv.twitch.gql.UserDropCampaignQuery
import tv.twitch.gql.UserInventoryQuery
import tv.twitch.gql.ViewerDropsCampaignsQuery
import tv.twitch.gql.fragment.DropBenefitEdgeFragment
import tv.twitch.gql.fragment.DropCampaignModelFragment
import tv.twitch.gql.fragment.EventBasedDropModelFragment
import tv.twitch.gql.fragment.InventoryUserDropReward
import tv.twitch.gql.fragment.ManualTriggerDropModelFragment
import tv.twitch.gql.fragment.TimeBasedDropModelFragment
import tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragment
import tv.twitch.gql.type.DropCampaignStatus
import tv.twitch.gql.type.DropInstanceEligibilityStatus

@Suppress("TooManyFunctions")
class DropsInventoryApiParser @Inject constructor(private val coreDateUtil: CoreDateUtil) {

    /**
     * Returns an empty list when there is no current user, no inventory or no gameEventDrops. Null
     * entries are removed before mapping, so a list of [a, null, b] yields two rewards.
     */
    fun parseDropAwardInventory(data: UserInventoryQuery.Data): List<DropRewardModel> {
        return data.currentUser?.let { user ->
            user.inventory?.gameEventDrops?.filterNotNull()?.map { drop ->
                parseUserDropReward(drop.inventoryUserDropReward)
            }
        } ?: emptyList()
    }

    /**
     * The game name falls back to an empty string when the benefit has no game, and lastAwardedAt
     * is normalized by coreDateUtil. The remaining fields are passed through from the fragment
     * unchanged.
     */
    fun parseUserDropReward(dropReward: InventoryUserDropReward): DropRewardModel {
        return DropRewardModel(
            dropName = dropReward.benefit.name,
            benefitId = dropReward.benefit.id,
            gameName = dropReward.benefit.game?.name ?: "",
            imageUrl = dropReward.benefit.imageAssetURL,
            lastAwardedAt = coreDateUtil.getStandardizeDateString(dropReward.lastAwardedAt),
            totalCount = dropReward.totalCount,
            isConnected = dropReward.isConnected,
            accountLinkUrl = dropReward.benefit.accountLinkURL
        )
    }

    /**
     * Each time-based drop here carries a self-edge fragment, so the user's progress (minutes
     * watched, claimed, preconditions met) is filled in. Event-based and manual-trigger drops are
     * left as the empty defaults of parseUserCampaignModel.
     */
    fun parseDropCampaignsInProgressResponse(response: UserInventoryQuery.DropCampaignsInProgress): UserDropCampaignModel {
        val timeBasedDrops = response.timeBasedDrops?.map { drop ->
            parseTimeBasedDrop(drop.timeBasedDropModelFragment, drop.timeBasedDropSelfEdgeFragment)
        } ?: emptyList()
        return parseUserCampaignModel(response.dropCampaignModelFragment, timeBasedDrops)
    }

    /**
     * Has the same shape as the in-progress parser but reads the viewer campaigns query type. Only
     * time-based drops are populated.
     */
    fun parseViewerDropCampaigns(response: ViewerDropsCampaignsQuery.ViewerDropCampaign): UserDropCampaignModel {
        val timeBasedDrops = response.timeBasedDrops?.map { drop ->
            parseTimeBasedDrop(drop.timeBasedDropModelFragment, drop.timeBasedDropSelfEdgeFragment)
        } ?: emptyList()
        return parseUserCampaignModel(response.dropCampaignModelFragment, timeBasedDrops)
    }

    /**
     * Parses all three drop kinds, but no self-edge fragment is passed to parseTimeBasedDrop. As a
     * result every time-based drop from this query reports 0 minutes watched, not claimed and
     * preconditions not met.
     */
    fun parseUserDropCampaignResponse(response: UserDropCampaignQuery.DropCampaign): UserDropCampaignModel {
        val timeBasedDrops = response.timeBasedDrops?.map { drop ->
            parseTimeBasedDrop(drop.timeBasedDropModelFragment)
        } ?: emptyList()
        val eventBasedDrops = response.eventBasedDrops?.map { drop ->
            parseEventBasedDrop(drop.eventBasedDropModelFragment)
        } ?: emptyList()
        val manualTriggerBasedDrops = response.manualTriggerBasedDrops?.map { drop ->
            parseManualTriggerDrop(drop.manualTriggerDropModelFragment)
        } ?: emptyList()
        return parseUserCampaignModel(response.dropCampaignModelFragment, timeBasedDrops, eventBasedDrops, manualTriggerBasedDrops)
    }

    @Suppress("LongMethod")
    fun parseUserCampaignModel(
        campaignFragment: DropCampaignModelFragment,
        timeBasedDropsList: List<TimeBasedDropModel> = emptyList(),
        eventBasedDropsList: List<EventBasedDropModel> = emptyList(),
        manualTriggerDropsList: List<ManualTriggerDropModel> = emptyList()
    ): UserDropCampaignModel {
        // Game id, name and box art default to empty strings when the campaign has no game, while
        // ownerName stays nullable. isAccountConnected is read from the campaign's self field.
        return UserDropCampaignModel(
            id = campaignFragment.id,
            name = campaignFragment.name,
            gameId = campaignFragment.game?.id ?: "",
            gameName = campaignFragment.game?.name ?: "",
            boxArtUrl = campaignFragment.game?.boxArtURL ?: "",
            ownerName = campaignFragment.owner?.name,
            imageUrl = campaignFragment.imageURL,
            connectionUrl = campaignFragment.accountLinkURL,
            detailsUrl = campaignFragment.detailsURL,
            startAt = coreDateUtil.getStandardizeDateString(campaignFragment.startAt),
            endAt = coreDateUtil.getStandardizeDateString(campaignFragment.endAt),
            isAccountConnected = campaignFragment.self.isAccountConnected,
            timeBasedDrops = timeBasedDropsList,
            eventBasedDrops = eventBasedDropsList,
            manualTriggerDrops = manualTriggerDropsList,
            status = mapDropCampaignStatus(campaignFragment.status)
        )
    }

    /**
     * Each listed generated status maps to the value of the same name. Any other value of the
     * generated enum falls to UNKNOWN.
     */
    private fun mapDropCampaignStatus(status: DropCampaignStatus) = when (status) {
        DropCampaignStatus.ACTIVE -> DropsCampaignStatus.ACTIVE
        DropCampaignStatus.DISABLED -> DropsCampaignStatus.DISABLED
        DropCampaignStatus.EXPIRED -> DropsCampaignStatus.EXPIRED
        DropCampaignStatus.TEST -> DropsCampaignStatus.TEST
        DropCampaignStatus.UPCOMING -> DropsCampaignStatus.UPCOMING
        else -> DropsCampaignStatus.UNKNOWN
    }

    /**
     * The fragment is optional: when it or its self field is null, progress defaults to 0 minutes,
     * not claimed and preconditions not met. For example, a drop requiring 120 minutes parsed
     * without a fragment gives minutesRequired 120 and minutesWatched 0. hasPrecondition is true
     * only for a non-empty preconditionDrops list, so null and empty both give false.
     */
    fun parseTimeBasedDrop(
        response: TimeBasedDropModelFragment,
        fragment: TimeBasedDropSelfEdgeFragment? = null
    ): TimeBasedDropModel {
        return TimeBasedDropModel(
            name = response.name,
            id = response.id,
            startAt = coreDateUtil.getStandardizeDateString(response.startAt),
            endAt = coreDateUtil.getStandardizeDateString(response.endAt),
            minutesRequired = response.requiredMinutesWatched,
            minutesWatched = fragment?.self?.currentMinutesWatched ?: 0,
            hasMetPreconditions = fragment?.self?.hasPreconditionsMet ?: false,
            isClaimed = fragment?.self?.isClaimed ?: false,
            hasPrecondition = !response.preconditionDrops.isNullOrEmpty(),
            benefits = parseDropBenefits(response),
            dropInstanceId = fragment?.self?.dropInstanceID
        )
    }

    /**
     * A missing claim duration becomes 0 seconds, and a missing mission name or description
     * becomes an empty string.
     */
    fun parseEventBasedDrop(response: EventBasedDropModelFragment): EventBasedDropModel {
        return EventBasedDropModel(
            name = response.name,
            id = response.id,
            claimDurationSeconds = response.claimDurationSeconds ?: 0,
            startAt = coreDateUtil.getStandardizeDateString(response.startAt),
            endAt = coreDateUtil.getStandardizeDateString(response.endAt),
            missionName = response.missionName.orEmpty(),
            missionDescription = response.missionDescription.orEmpty(),
            benefits = parseDropBenefits(response)
        )
    }

    /**
     * Uses the same defaults as the event-based parser but has no mission fields.
     */
    private fun parseManualTriggerDrop(fragment: ManualTriggerDropModelFragment): ManualTriggerDropModel {
        return ManualTriggerDropModel(
            name = fragment.name,
            id = fragment.id,
            claimDurationSeconds = fragment.claimDurationSeconds ?: 0,
            startAt = coreDateUtil.getStandardizeDateString(fragment.startAt),
            endAt = coreDateUtil.getStandardizeDateString(fragment.endAt),
            benefits = parseDropBenefits(fragment)
        )
    }

    /**
     * When claimDropRewards is null, dropID is null and the status becomes CANNOT_CLAIM.
     * isUserAccountConnected then defaults to true rather than false.
     */
    fun mapDropClaimResponse(data: ClaimDropRewardsMutation.Data) = DropClaimResponse(
        dropID = data.claimDropRewards?.dropType?.id,
        status = mapDropClaimStatus(data.claimDropRewards?.status),
        isUserAccountConnected = data.claimDropRewards?.isUserAccountConnected ?: true
    )

    /**
     * ELIGIBLE_FOR_ALL and LIMITED both count as a successful claim. A null status and every other
     * value give CANNOT_CLAIM.
     */
    private fun mapDropClaimStatus(status: DropInstanceEligibilityStatus?) = when (status) {
        DropInstanceEligibilityStatus.ELIGIBLE_FOR_ALL,
        DropInstanceEligibilityStatus.LIMITED -> DropClaimStatus.CLAIM_SUCCESS
        DropInstanceEligibilityStatus.DROP_INSTANCE_ALREADY_CLAIMED -> DropClaimStatus.ALREADY_CLAIMED
        else -> DropClaimStatus.CANNOT_CLAIM
    }

    /**
     * Three overloads exist because each drop fragment is a distinct generated type, even though
     * their benefit edges share one fragment. A null benefitEdges list yields an empty list.
     */
    private fun parseDropBenefits(fragment: TimeBasedDropModelFragment) =
        fragment.benefitEdges?.map { parseBenefit(it.dropBenefitEdgeFragment) } ?: emptyList()

    private fun parseDropBenefits(fragment: EventBasedDropModelFragment) =
        fragment.benefitEdges?.map { parseBenefit(it.dropBenefitEdgeFragment) } ?: emptyList()

    private fun parseDropBenefits(fragment: ManualTriggerDropModelFragment) =
        fragment.benefitEdges?.map { parseBenefit(it.dropBenefitEdgeFragment) } ?: emptyList()

    /**
     * entitlementLimit comes from the edge, while the other fields come from the benefit it points
     * to. The game name is empty when the benefit has no game.
     */
    private fun parseBenefit(fragment: DropBenefitEdgeFragment) = DropBenefitModel(
        id = fragment.benefit.id,
        imageAssetUrl = fragment.benefit.imageAssetURL,
        entitlementLimit = fragment.entitlementLimit,
        name = fragment.benefit.name,
        gameName = fragment.benefit.game?.name ?: ""
    )

    /**
     * The session is Active only when a channel id is present, with game id and name defaulting to
     * empty strings. Without a channel id the result is Inactive, even if a game is present.
     */
    fun parseDropSession(data: CurrentDropSessionQuery.DropCurrentSession): DropSession {
        return data.channel?.id?.let {
            DropSession.Active(
                channelId = it,
                gameId = data.game?.id ?: "",
                gameName = data.game?.name ?: ""
            )
        } ?: DropSession.Inactive
    }
}
