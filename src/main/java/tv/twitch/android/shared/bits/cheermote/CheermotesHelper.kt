/*
 * Wraps one channel's cheermote list to turn chat text into pending cheers and to resolve image
 * URLs and tier colors for a prefix and bits amount. Prefix lookups ignore case and take the first
 * match in list order. Tier lookups take the last tier whose minimum fits the amount, so results
 * depend on list order. Scale and background theme come from the shared displayHelper.
 */
package tv.twitch.android.shared.bits.cheermote

import android.content.Context
import android.graphics.Color
import tv.twitch.android.models.bits.Cheermote
import tv.twitch.android.models.bits.CheermoteAnimationType
import tv.twitch.android.models.bits.CheermoteCampaign
import tv.twitch.android.models.bits.CheermoteType
import tv.twitch.android.shared.bits.cheermote.PendingCheerModel.PendingCheermoteModel
import tv.twitch.android.util.StringUtils
import java.util.ArrayList

data class CheermotesHelper(
    val channelId: Int,
    val cheermotes: List<Cheermote>
) {
    /**
     * Returns the prefix and campaign of the first cheermote whose campaign can be sponsored, or
     * null if none qualifies.
     */
    fun getFirstActiveCampaignCheermote(): Pair<String, CheermoteCampaign>? {
        val cheermote = cheermotes.firstOrNull { it.campaign?.campaignUserInfo?.canBeSponsored == true }
        val campaign = cheermote?.campaign ?: return null
        return cheermote.prefix to campaign
    }

    fun parseMessageForBits(message: String): PendingCheerModel? {
        val bitsArray = ArrayList<PendingCheermoteModel>()

        // Splitting on runs of whitespace separates the tokens. A leading space yields an empty
        // token, which the token regex never matches, so it adds nothing.
        val tokens = message.split(MESSAGE_WHITESPACE_REGEX)
        tokens.forEach {
            val bitsItem = getBitsItemFromToken(it)
            if (bitsItem != null) {
                bitsArray.add(bitsItem)
            }
        }

        // A message with no recognised cheer tokens gives null rather than an empty model.
        // Otherwise the total is the sum of every item's numBits.
        return if (bitsArray.isEmpty()) {
            null
        } else {
            PendingCheerModel(message, bitsArray, bitsArray.sumOf { it.numBits })
        }
    }

    internal fun getBitsItemFromToken(token: String): PendingCheermoteModel? {
        val tokenPair = parseTokenToPrefixAmount(token)
        return tokenPair?.let { pair ->
            findCheermoteForPrefix(pair.first)?.let {
                // Display-only cheermotes are recognised but never counted as cheers, so such
                // tokens are dropped just like unknown prefixes.
                if (it.type != CheermoteType.DISPLAY_ONLY) {
                    createChatBitsItem(it, pair.second)
                } else {
                    null
                }
            }
        }
    }

    /**
     * The scale is chosen from the given prefix, but the URLs always come from the cheermote
     * prefixed "cheer". There is one static URL per tier whose minimum is at most amount, in tier
     * order. For example, tiers 1, 100 and 1000 with amount 250 give two URLs.
     */
    fun getCheerImageUrlsForAmount(prefix: String, amount: Int, context: Context): List<String> {
        val bestScale = displayHelper.getBestScaleForPrefix(cheermotes, prefix, context.resources.displayMetrics.density)
        return cheermotes.firstOrNull { it.prefix.equals("cheer", true) }?.let { cheer ->
            val tiers = cheer.tiers
            if (tiers != null) {
                tiers.asSequence()
                    .map { it.minBitsAmount }
                    .filter { it <= amount }
                    .mapNotNull { minBitsAmount ->
                        cheer.getImageUrl(minBitsAmount, CheermoteAnimationType.Static, displayHelper.getCheermoteBackgroundTheme(context), bestScale)
                    }.toList()
            } else null
        } ?: emptyList()
    }

    fun getBitsThumbnailUrlAndColor(prefix: String, context: Context): Pair<String?, Int?> {
        // Uses a fixed amount of 100, so the thumbnail is whichever tier covers 100 bits.
        return getBitsImageUrlAndTierColor(prefix, 100, CheermoteAnimationType.Static, context)
    }

    fun getBitsImageUrlAndTierColor(
        prefix: String,
        amount: Int,
        animationType: CheermoteAnimationType,
        context: Context,
    ): Pair<String?, Int?> {
        return getBitsImageUrl(prefix, amount, animationType, context) to getBitsTierColor(prefix, amount)
    }

    /** If dpi is null, then use context.resources.displayMetrics.density */
    fun getBitsImageUrl(
        prefix: String,
        amount: Int,
        animationType: CheermoteAnimationType,
        context: Context,
        dpi: Float? = null
    ): String? {
        // Picks the last tier in list order whose minBitsAmount is at most amount. For example,
        // tiers 1, 100 and 1000 with amount 250 select 100. An amount below every tier gives null.
        val cheerTier = cheermotes.firstOrNull { it.prefix.equals(prefix, true) }
            ?.tiers
            ?.lastOrNull { tier ->
                tier.minBitsAmount <= amount
            }

        if (cheerTier != null) {
            val bestScale = displayHelper.getBestScaleForPrefix(cheermotes, prefix, dpi ?: context.resources.displayMetrics.density)
            return cheermotes.firstOrNull { it.prefix.equals(prefix, true) }
                ?.getImageUrl(cheerTier.minBitsAmount, animationType, displayHelper.getCheermoteBackgroundTheme(context), bestScale)
        }

        return null
    }

    private fun getBitsTierColor(prefix: String, amount: Int): Int? {
        val cheerTier = cheermotes.firstOrNull { it.prefix.equals(prefix, true) }
            ?.tiers
            ?.lastOrNull { tier ->
                tier.minBitsAmount <= amount
            }

        // Only a color config whose bitsAmount equals the selected tier's minimum counts.
        // Color.parseColor throws IllegalArgumentException for a hex string it cannot parse.
        return cheermotes.firstOrNull { it.prefix.equals(prefix, true) }
            ?.displayConfig
            ?.colorConfigs?.firstOrNull { colorConfig ->
                cheerTier != null && colorConfig.bitsAmount == cheerTier.minBitsAmount
            }
            ?.colorHex?.let {
                Color.parseColor(it)
            }
    }

    fun getTierColorForBitsAmount(amount: Int): Int? {
        // Reads colors from the first cheermote in the list whatever its prefix, taking the last
        // config whose bitsAmount is at most amount.
        return cheermotes.firstOrNull()
            ?.displayConfig
            ?.colorConfigs?.lastOrNull { colorConfig ->
                colorConfig.bitsAmount <= amount
            }
            ?.colorHex?.let {
                Color.parseColor(it)
            }
    }

    private fun parseTokenToPrefixAmount(token: String): Pair<String, Int>? {
        if (StringUtils.isEmpty(token)) {
            return null
        }

        // The whole token must be letters or digits ending in a letter, followed by digits. Greedy
        // matching puts every trailing digit in the amount, so "a1b2" yields "a1b" and 2.
        val matchResults = CHEER_TOKEN_REGEX.matchEntire(token) ?: return null
        if (matchResults.groupValues.size < 3) {
            return null
        }
        val prefix = matchResults.groupValues[1]
        // An amount too large for Int makes toIntOrNull return null, so the token is rejected.
        val amount = matchResults.groupValues[2].toIntOrNull()
        return amount?.let {
            prefix to it
        }
    }

    fun findCheermoteForPrefix(prefix: String): Cheermote? {
        return cheermotes.firstOrNull {
            // Cheermotes with an empty prefix are skipped so they can never match.
            it.prefix.isNotEmpty() && prefix.equals(it.prefix, true)
        }
    }

    private fun createChatBitsItem(cheermote: Cheermote, amount: Int): PendingCheermoteModel {
        return PendingCheermoteModel(cheermote, amount)
    }

    companion object {
        private val MESSAGE_WHITESPACE_REGEX = "\\s+".toRegex()
        private val CHEER_TOKEN_REGEX = "^([A-Za-z0-9]+[A-Za-z])(\\d+)$".toRegex()
        /**
         * One instance is shared by every CheermotesHelper and is created here rather than
         * injected.
         */
        internal val displayHelper = CheermotesDisplayHelper()

        fun create(channelId: Int, cheermotes: List<Cheermote>): CheermotesHelper {
            return CheermotesHelper(channelId, cheermotes)
        }
    }
}
