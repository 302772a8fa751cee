/*
 * Maps cheermote GraphQL data into domain models, producing either the global cheer configuration
 * or one channel's cheermotes. parseGlobalCheerConfig first builds the shared display config, then
 * flattens every global cheermote group through parseCheermoteGroups. parseCheerInfoModel reuses
 * that same path with a display config that the caller supplies. Each cheermote copies its group's
 * template URL, and the small create helpers convert its tiers and its optional campaign.
 */
package tv.twitch.android.api.parsers

import javax.inject.Inject
import tv.twitch.android.models.bits.Cheermote
import tv.twitch.android.models.bits.CheermoteAnimationType
import tv.twitch.android.models.bits.CheermoteBackgroundTheme
import tv.twitch.android.models.bits.CheermoteCampaign
import tv.twitch.android.models.bits.CheermoteCampaignThreshold
import tv.twitch.android.models.bits.CheermoteCampaignUserInfo
import tv.twitch.android.models.bits.CheermoteColorConfig
import tv.twitch.android.models.bits.CheermoteDisplayConfig
import tv.twitch.android.models.bits.CheermoteDisplayType
import tv.twitch.android.models.bits.CheermoteTier
import tv.twitch.android.models.bits.CheermoteType
import tv.twitch.android.models.bits.GlobalCheerConfig
import tv.twitch.android.shared.api.pub.bits.GlobalCheerConfigResponse
import tv.twitch.gql.CheerInfoQuery
import tv.twitch.gql.GlobalCheerConfigQuery
import tv.twitch.gql.fragment.CheermoteFragment
import tv.twitch.gql.fragment.CheermoteGroupFragment
import tv.twitch.gql.type.CheermoteType as TwitchCheermoteType

class CheerInfoModelParser @Inject constructor() {

    fun parseGlobalCheerConfig(data: GlobalCheerConfigQuery.Data): GlobalCheerConfigResponse {
        val globalDisplayConfig = parseDisplayConfig(data.cheerConfig.displayConfig)
            ?: return GlobalCheerConfigResponse.Error(NullPointerException())

        // Groups are unwrapped to their fragment, so global and channel data share one conversion
        // path.
        val cheerGroups = data
            .cheerConfig.globalCheerGroups
            .map { it.cheermoteGroupFragment }

        val cheermotes = parseCheermoteGroups(cheerGroups, globalDisplayConfig)
        return GlobalCheerConfigResponse.Success(
            GlobalCheerConfig(globalDisplayConfig, cheermotes)
        )
    }

    /**
     * The caller supplies the display config because this query carries none; a missing user,
     * cheer or group list yields an empty list.
     */
    fun parseCheerInfoModel(data: CheerInfoQuery.Data, displayConfig: CheermoteDisplayConfig): List<Cheermote> {
        val cheerGroups = data
            .user
            ?.cheer
            ?.cheerGroups
            ?.map { it.cheermoteGroupFragment }
            .orEmpty()

        return parseCheermoteGroups(cheerGroups, displayConfig)
    }

    private fun parseCheermoteGroups(
        cheerGroups: List<CheermoteGroupFragment>,
        displayConfig: CheermoteDisplayConfig,
    ): List<Cheermote> {
        val output = mutableListOf<Cheermote>()
        // Groups are flattened in order, so the result keeps group order and, within each group,
        // node order; e.g. groups of 2 and 3 nodes give 5 cheermotes.
        for (groups in cheerGroups) {
            val cheermotes = groups.nodes.map {
                // Every cheermote in a group gets that group's template URL and the same display
                // config object.
                parseCheermote(
                    cheermote = it.cheermoteFragment,
                    config = displayConfig,
                    templateURL = groups.templateURL,
                )
            }
            output += cheermotes
        }
        return output
    }

    private fun parseCheermote(cheermote: CheermoteFragment, config: CheermoteDisplayConfig, templateURL: String?): Cheermote {
        return Cheermote(
            id = cheermote.id,
            prefix = cheermote.prefix,
            type = parseCheermoteType(cheermote.type),
            tiers = cheermote.tiers.map { createTiers(it) },
            campaign = cheermote.campaign?.let { createCampaign(it) },
            displayConfig = config,
            templateUrl = templateURL
        )
    }

    /**
     * Backgrounds and display types whose names fromString maps to null are dropped, so
     * unrecognized values shrink those lists instead of failing the parse; colors, order and
     * scales keep every entry.
     */
    private fun parseDisplayConfig(config: GlobalCheerConfigQuery.DisplayConfig): CheermoteDisplayConfig {
        return CheermoteDisplayConfig(
            backgrounds = config.backgrounds.mapNotNull { CheermoteBackgroundTheme.fromString(it) },
            colorConfigs = config.colors.map { CheermoteColorConfig(it.bits, it.color) },
            order = config.order.map { parseCheermoteType(it) },
            scales = config.scales,
            displayTypes = config.types.mapNotNull {
                // A display type is kept only when its animation name maps to an animation type;
                // its extension is copied unchanged.
                val animation = CheermoteAnimationType.fromString(it.animation)
                if (animation != null) {
                    CheermoteDisplayType(animation, it.extension)
                } else {
                    null
                }
            }
        )
    }

    /**
     * Maps the GraphQL enum onto the domain enum one to one, except that the server's UNKNOWN
     * becomes DISPLAY_ONLY, while UNKNOWN__, the generated fallback for values the client does not
     * recognize, becomes UNKNOWN.
     */
    private fun parseCheermoteType(type: TwitchCheermoteType): CheermoteType = when(type) {
        TwitchCheermoteType.CUSTOM -> CheermoteType.CUSTOM
        TwitchCheermoteType.SPONSORED -> CheermoteType.SPONSORED
        TwitchCheermoteType.FIRST_PARTY -> CheermoteType.FIRST_PARTY
        TwitchCheermoteType.THIRD_PARTY -> CheermoteType.THIRD_PARTY
        TwitchCheermoteType.DISPLAY_ONLY -> CheermoteType.DISPLAY_ONLY
        TwitchCheermoteType.DEFAULT -> CheermoteType.DEFAULT
        TwitchCheermoteType.ANONYMOUS -> CheermoteType.ANONYMOUS
        TwitchCheermoteType.CHARITY -> CheermoteType.CHARITY
        TwitchCheermoteType.UNKNOWN -> CheermoteType.DISPLAY_ONLY
        TwitchCheermoteType.UNKNOWN__ -> CheermoteType.UNKNOWN
    }

    /**
     * Each tier keeps only its minimum bits amount and the bits-card flag.
     */
    private fun createTiers(tier: CheermoteFragment.Tier) = CheermoteTier(
        minBitsAmount = tier.bits,
        canShowInBitsCard = tier.canShowInBitsCard,
    )

    /**
     * The campaign gets per-user info only when self is non-null; thresholds are converted in
     * their original order.
     */
    private fun createCampaign(campaign: CheermoteFragment.Campaign) = CheermoteCampaign(
        id = campaign.id,
        bitsTotal = campaign.bitsTotal,
        bitsUsed = campaign.bitsUsed,
        brandImageURL = campaign.brandImageURL,
        brandName = campaign.brandName,
        minimumBitsAmount = campaign.minimumBitsAmount,
        userLimit = campaign.userLimit,
        campaignUserInfo = campaign.self?.let { createCampaignUserInfo(it) },
        campaignThreshold = campaign.thresholds.map { createCampaignThreshold(it) },
    )

    private fun createCampaignUserInfo(self: CheermoteFragment.Self) = CheermoteCampaignUserInfo(
        bitsused = self.bitsUsed,
        canBeSponsored = self.canBeSponsored,
    )

    private fun createCampaignThreshold(threshold: CheermoteFragment.Threshold) = CheermoteCampaignThreshold(
        matchedPercent = threshold.matchedPercent,
        minimumBits = threshold.minimumBits,
    )
}
