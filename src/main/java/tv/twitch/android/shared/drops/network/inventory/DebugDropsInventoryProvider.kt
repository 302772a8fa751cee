/*
 * Serves a fixed, locally built drops inventory instead of network data, with every call answered
 * by a just-built Single or Flowable, and claimDrop answered after a one-second delay. The sample
 * campaigns are built once, when the provider is created, by private generators that read the two
 * date ranges. So the same campaign objects, with the same random ids, come back from every method
 * for the life of the instance, while rewards are regenerated on each inventory call. Request ids
 * and channel ids are ignored, except that claim updates echo back the requested channel id.
 */
package tv.twitch.android.shared.drops.network.inventory

import io.reactivex.Flowable
import io.reactivex.Single
import tv.twitch.android.shared.drops.model.DropsClaim
import tv.twitch.android.shared.drops.pub.DropClaimResponse
import tv.twitch.android.shared.drops.pub.DropClaimStatus
import tv.twitch.android.shared.drops.pub.models.DropRewardModel
import tv.twitch.android.shared.drops.pub.models.DropSession
import tv.twitch.android.shared.drops.pub.models.DropsCampaignStatus
import tv.twitch.android.shared.drops.pub.models.GameMappedCampaignModel
import tv.twitch.android.shared.drops.pub.models.TimeBasedDropModel
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel
import tv.twitch.android.util.DateRange
import tv.twitch.android.util.DateRangeUtil
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.random.Random

class DebugDropsInventoryProvider @Inject constructor(
    dateRangeUtil: DateRangeUtil
) : DropsInventoryProvider {
    /**
     * Must stay declared above the campaign fields. Property initializers run in order, and the
     * generate functions called from them read dateRange, so moving it lower would have them read
     * it before it is set.
     */
    private val dateRange = dateRangeUtil.getDateRangeIncludingToday(2)
    /**
     * Derived from dateRange.endDate; only generateBlockedDrop reads it, for the start and end of
     * blocked drops.
     */
    private val futureDateRange = dateRangeUtil.getNextDateRange(dateRange.endDate, 10)
    private val boxArtUrl =
        "https://static-cdn.jtvnw.net/ttv-boxart/Twitch%20Drops%20Demo-285x380.jpg"

    @SuppressWarnings("MaxLineLength")
    private val bestImageUrl = "https://static-cdn.jtvnw.net/emoticons/v1/300787777_SG/3.0"

    @SuppressWarnings("MaxLineLength")
    private val anotherImageUrl = "https://static-cdn.jtvnw.net/emoticons/v1/300091507_SG/3.0"

    @SuppressWarnings("MaxLineLength")
    private val thirdImageUrl = "https://static-cdn.jtvnw.net/emoticons/v1/301658500_SG/3.0"

    /**
     * Active, account-connected campaign whose drops show full progress (100 of 100 minutes, so
     * that drop gets an instance id), partial progress (68) and no progress (0), plus one blocked
     * drop that is not eligible for the current session.
     */
    private val campaignActive1 = UserDropCampaignModel(
        id = UUID.randomUUID().toString(),
        title = "Overhyped Battle Royale",
        gameId = "id-0",
        gameName = "Hyper Scape",
        boxArtUrl = boxArtUrl,
        operatingCompanyName = "Ubisoft",
        imageUrl = bestImageUrl,
        cardImageUrl = "https://www.example.com",
        signupUrl = "",
        startDate = dateRange.startDate,
        endDate = dateRange.endDate,
        isAccountConnected = true,
        timeBasedDrops = listOf(
            generateInProgressDrop(100),
            generateInProgressDrop(68),
            generateInProgressDrop(0),
            generateBlockedDrop(false)
        ),
        eventBasedDrops = emptyList(),
        allow = listOf(),
        status = DropsCampaignStatus.ACTIVE
    )

    private var gameMappedKey = "id-0-Active"
    /**
     * Grouped view of campaignActive1, returned by getGameMappedCampaigns under gameMappedKey; its
     * list holds the same campaign object that the other methods return.
     */
    private val gameMapped1 = GameMappedCampaignModel(
        gameId = "id-0",
        gameDisplayName = "Hyper Scape",
        gameBoxArtURL = boxArtUrl,
        operatingCompanyName = "Ubisoft",
        startDate = dateRange.startDate,
        status = DropsCampaignStatus.ACTIVE,
        endDate = dateRange.endDate,
        campaigns = mutableListOf(campaignActive1)
    )

    /**
     * Upcoming campaign with no drops, returned only by getViewerDropCampaigns alongside
     * campaignActive1.
     */
    private val campaignUpcoming1 = UserDropCampaignModel(
        id = UUID.randomUUID().toString(),
        title = "Best Indie Title",
        gameId = "id-1",
        gameName = "Hollow Knight: Silksong",
        boxArtUrl = boxArtUrl,
        operatingCompanyName = "Team Cherry",
        imageUrl = "https://static-cdn.jtvnw.net/emoticons/v1/301658500_SG/3.0",
        cardImageUrl = "",
        signupUrl = "",
        startDate = dateRange.startDate,
        endDate = dateRange.endDate,
        isAccountConnected = true,
        timeBasedDrops = emptyList(),
        eventBasedDrops = emptyList(),
        allow = emptyList(),
        status = DropsCampaignStatus.UPCOMING
    )

    /**
     * Active campaign with isAccountConnected false, mixing a claimed drop, a completed drop, a
     * half-done drop, and blocked drops both eligible and not eligible for the current session.
     */
    private val campaignActive2 = UserDropCampaignModel(
        id = UUID.randomUUID().toString(),
        title = "Dead Esports Game",
        gameId = "id-4",
        gameName = "Starcraft",
        boxArtUrl = boxArtUrl,
        operatingCompanyName = "Blizzard",
        imageUrl = anotherImageUrl,
        cardImageUrl = "https://www.example.com",
        signupUrl = "",
        startDate = dateRange.startDate,
        endDate = dateRange.endDate,
        isAccountConnected = false,
        timeBasedDrops = listOf(
            generateClaimedInProgressDrop(),
            generateInProgressDrop(100),
            generateInProgressDrop(50),
            generateBlockedDrop(false),
            generateBlockedDrop(true)
        ),
        eventBasedDrops = emptyList(),
        allow = emptyList(),
        status = DropsCampaignStatus.ACTIVE
    )

    /**
     * Builds a drop that is complete and already claimed: 100 of 100 minutes, claimed true, with
     * an instance id, dated within dateRange.
     */
    private fun generateClaimedInProgressDrop(): TimeBasedDropModel {
        val id = UUID.randomUUID().toString()
        val title = "Claimed drop ${id.substring(0, 6)}"
        val startDate = dateRange.startDate
        val endDate = dateRange.endDate
        val requiredMinutes = 100
        val currentMinutes = 100
        val claimed = true
        val eligibleForCurrentSession = true
        val broadcasterConnectedToAccount = true
        val allowedChannelIds = emptyList<String>()
        val dropInstanceId = "zzz"

        // Arguments are positional, so this order, with eligibleForCurrentSession before claimed,
        // must match the TimeBasedDropModel parameter order even though the locals above are
        // declared in a different order.
        return TimeBasedDropModel(
            id,
            title,
            startDate,
            endDate,
            requiredMinutes,
            currentMinutes,
            eligibleForCurrentSession,
            claimed,
            broadcasterConnectedToAccount,
            allowedChannelIds,
            dropInstanceId
        )
    }

    /**
     * Builds a drop that has not started: 0 of 100 minutes, unclaimed, no instance id, dated in
     * futureDateRange; the caller chooses its session eligibility.
     */
    private fun generateBlockedDrop(eligibleForCurrentSession: Boolean): TimeBasedDropModel {
        val id = UUID.randomUUID().toString()
        val title = "Blocked drop ${id.substring(0, 6)}"
        val startDate = futureDateRange.startDate
        val endDate = futureDateRange.endDate
        val requiredMinutes = 100
        val currentMinutes = 0
        val claimed = false
        val broadcasterConnectedToAccount = true
        val allowedChannelIds = emptyList<String>()
        val dropInstanceId = null

        return TimeBasedDropModel(
            id,
            title,
            startDate,
            endDate,
            requiredMinutes,
            currentMinutes,
            eligibleForCurrentSession,
            claimed,
            broadcasterConnectedToAccount,
            allowedChannelIds,
            dropInstanceId
        )
    }

    /**
     * Builds an unclaimed, session-eligible drop with the given progress out of 100 required
     * minutes. For example, 100 yields the instance id "xyz", while 68 or 0 yield null.
     */
    private fun generateInProgressDrop(currentMinutes: Int): TimeBasedDropModel {
        val id = UUID.randomUUID().toString()
        val title = "Generic drop ${id.substring(0, 6)}"
        val startDate = dateRange.startDate
        // The end date is the moment the drop is built, so for campaign drops it is fixed when the
        // provider is created.
        val endDate = Date()
        val requiredMinutes = 100
        val claimed = false
        val eligibleForCurrentSession = true
        val broadcasterConnectedToAccount = false
        val allowedChannelIds = emptyList<String>()

        // Only a completed drop gets an instance id
        val dropInstanceId = if (currentMinutes == 100) {
            "xyz"
        } else {
            null
        }

        return TimeBasedDropModel(
            id,
            title,
            startDate,
            endDate,
            requiredMinutes,
            currentMinutes,
            eligibleForCurrentSession,
            claimed,
            broadcasterConnectedToAccount,
            allowedChannelIds,
            dropInstanceId
        )
    }

    /**
     * Builds a reward whose eligibility mirrors the flag passed in and whose partner privacy date
     * is dateRange.startDate.
     */
    private fun generateRewardDrop(eligibleForCurrentSession: Boolean): DropRewardModel {
        val id = UUID.randomUUID().toString()
        val title = "Generic drop ${id.substring(0, 6)}"
        val startDate = dateRange.startDate
        // Falls between 1 and 69 inclusive, because nextInt excludes its upper bound, and is
        // rolled again on every call.
        val requiredSubMonths = Random.nextInt(1, 70)
        val imageUrl = thirdImageUrl
        val gameTitle = "NotaReal Game"
        val eligibleForReward = eligibleForCurrentSession
        val rewardPartnerUrl = "https://www.example.com"

        return DropRewardModel(
            title = title,
            gameTitle = gameTitle,
            id = id,
            imageUrl = imageUrl,
            partnerContentPrivacyDate = startDate,
            requiredSubMonths = requiredSubMonths,
            eligibleForReward = eligibleForReward,
            rewardPartnerUrl = rewardPartnerUrl
        )
    }

    /**
     * Ignores the id and answers with a fixed successful claim after a one-second delay. RxJava
     * runs that delay on its computation scheduler by default, so subscribers get the result on
     * that thread unless they switch.
     */
    override fun claimDrop(id: String): Single<DropClaimResponse> {
        return Single.just(DropClaimResponse("dropId", DropClaimStatus.CLAIM_SUCCESS, false))
            .delay(1, TimeUnit.SECONDS)
    }

    /**
     * Three rewards are generated per call, so their ids and required months differ between calls,
     * while the two active campaigns are the same shared objects each time.
     */
    override fun getCombinedInventoryAndInProgressCampaigns(): Single<Pair<List<DropRewardModel>, List<UserDropCampaignModel>>> {
        val rewards = listOf(
            generateRewardDrop(true),
            generateRewardDrop(false),
            generateRewardDrop(true)
        )
        val campaigns = listOf(
            campaignActive1,
            campaignActive2
        )

        val result = Pair(rewards, campaigns)

        return Single.just(result)
    }

    override fun getGameMappedCampaigns(): Single<Map<String, GameMappedCampaignModel>> {
        // A new map is built on each call, keyed by gameMappedKey, and it always holds the same
        // gameMapped1 instance.
        val result = mutableMapOf(gameMappedKey to gameMapped1)
        return Single.just(result)
    }

    /**
     * The channel id is ignored; the list is the same for every channel.
     */
    override fun getViewerDropCampaigns(topicChannelId: Int): Single<List<UserDropCampaignModel>> {
        return Single.just(listOf(campaignActive1, campaignUpcoming1))
    }

    /**
     * Returns campaignActive1 whatever id is asked for.
     */
    override fun getUserDropCampaign(id: String): Single<UserDropCampaignModel> {
        return Single.just(campaignActive1)
    }

    /**
     * Emits one claim carrying the requested channel id and then completes.
     */
    override fun subscribeToClaimUpdates(topicChannelId: Int): Flowable<DropsClaim> {
        return Flowable.just(DropsClaim(
            "fake",
            "fake",
            topicChannelId
        ))
    }

    /**
     * The user id is ignored; the session is always active and uses fixed values.
     */
    override fun getCurrentDropSession(userId: String): Single<DropSession> {
        return Single.just(DropSession.Active(
            campaignId = "9001",
            gameTitle = "fakeid",
            gameName = "fakename"
        ))
    }
}
