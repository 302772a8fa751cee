/*
 * from turns the service's tier strings into constants, and toReadableString turns constants back
 * into labels. CUSTOM and UNKNOWN share tierNumber 0 and get an empty label.
 */
package tv.twitch.android.models.subscriptions

import android.content.Context
import tv.twitch.android.core.strings.R

/**
 * A subscription product's tier; the service names tiers "1000", "2000" and "3000".
 */
enum class SubscriptionProductTier(val tierNumber: Int) {
    TIER_1(1),
    TIER_2(2),
    TIER_3(3),
    /**
     * tierNumber 0 is shared with UNKNOWN, so it cannot tell the two apart.
     */
    CUSTOM(0),
    UNKNOWN(0);

    val isCustomOrUnknownTier: Boolean
        get() = this == CUSTOM || this == UNKNOWN

    fun toReadableString(context: Context): String {
        return when (this) {
            TIER_1 -> context.getString(R.string.tier_1)
            TIER_2 -> context.getString(R.string.tier_2)
            TIER_3 -> context.getString(R.string.tier_3)
            CUSTOM, UNKNOWN -> ""
        }
    }

    companion object {
        /**
         * Matching is exact: "custom" and "CUSTOM" give CUSTOM, while "Custom" or "1000 " fall to
         * UNKNOWN.
         */
        fun from(tier: String): SubscriptionProductTier {
            return when (tier) {
                "1000" -> TIER_1
                "2000" -> TIER_2
                "3000" -> TIER_3
                "custom", "CUSTOM" -> CUSTOM
                else -> UNKNOWN
            }
        }
    }
}
