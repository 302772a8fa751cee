package tv.twitch.android.shared.bits.cheermote

import tv.twitch.android.models.bits.Cheermote
import tv.twitch.android.models.bits.CheermoteType

object CheermoteValidator {
    private val typesIneligibileForBitsPicker = setOf(
        CheermoteType.ANONYMOUS,
        CheermoteType.THIRD_PARTY,
        CheermoteType.DISPLAY_ONLY,
    )

    /**
     * A cheermote is usable only when its campaign, type and tier checks all pass.
     */
    fun canCheermoteBeUsed(cheermote: Cheermote): Boolean {
        return isCampaignValidOrNull(cheermote)
            && isCheermoteTypeEligibleForBitsPicker(cheermote)
            && hasAnyTiersEligibleForBitsPicker(cheermote)
    }

    private fun isCheermoteTypeEligibleForBitsPicker(cheermote: Cheermote): Boolean {
        return !typesIneligibileForBitsPicker.contains(cheermote.type)
    }

    /**
     * Component two of each tier is its picker eligibility; an empty or missing tier list fails.
     */
    private fun hasAnyTiersEligibleForBitsPicker(cheermote: Cheermote): Boolean {
        return cheermote.tiers?.any { (_, eligibleForBitsPicker) ->
            eligibleForBitsPicker
        } ?: false
    }

    /**
     * A campaign with no user info counts as invalid.
     */
    private fun isCampaignValidOrNull(cheermote: Cheermote): Boolean {
        // We need to decide if the campaign is valid only if the cheermote has an associated campaign.
        // Cheermotes without a campaign will pass our validation.
        return cheermote.campaign?.let { campaign ->
            campaign.campaignUserInfo?.canBeSponsored ?: false
        } ?: true
    }
}
