/*
 * Builds the display model for a stream summary's referral breakdown, by location or by platform.
 * Builder.params stores the type and total and turns up to four ReferralEntry items into named
 * percentage stats. Builder.build then picks the localized title and tracking key from that type
 * and formats the total as a plural subtitle, so params must run first because type is lateinit.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.models

import android.content.Context
import java.util.Locale
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.analytics.pub.models.ReferralEntry

data class StreamSummaryReferralDisplayModel constructor(val referralStatTitle: String, val referralStatSubtitle: String, val referralStats: List<ReferralStat>, val trackingString: String) {
    enum class ReferralType {
        Location,
        Platform
    }

    data class ReferralStat(val name: String, val valueString: String, val rawValue: Int)

    class Builder(private val context: Context) {
        private lateinit var type: ReferralType
        private var total: Int = 0
        /**
         * This list accumulates across calls, so each params call appends its entries, and calling
         * it twice on one Builder yields up to eight stats.
         */
        private var stats: MutableList<ReferralStat> = mutableListOf()

        fun build(): StreamSummaryReferralDisplayModel {
            val title = when (type) {
                ReferralType.Location -> context.getString(R.string.referrals_by_location)
                ReferralType.Platform -> context.getString(R.string.referrals_by_platform)
            }

            // total both selects the plural form and fills the format argument.
            val subTitle = context.resources.getQuantityString(R.plurals.referrals_total_views, total, total)
            val tracking = when (type) {
                ReferralType.Location -> "views_by_location"
                ReferralType.Platform -> "views_by_platform"
            }

            return StreamSummaryReferralDisplayModel(title, subTitle, stats, tracking)
        }

        fun params(type: ReferralType, total: Int, stats: List<ReferralEntry>): Builder {
            this.type = type
            this.total = total
            // Only the first four entries are used, in the order given, since the list is not
            // sorted here.
            stats.take(4).forEach { ref ->
                val percent = (ref.count.toDouble() / total.toDouble() * 100).toInt()
                this.stats.add(ReferralStat(nameForKey(type, ref.name) ?: "",
                        context.getString(R.string.stream_summary_percentage_int, percent), percent))
            }

            return this
        }

        private fun nameForKey(type: ReferralType, key: String): String? {
            return when (type) {
                ReferralType.Location -> {
                    // The key is treated as a country code with no language, and the name comes
                    // out in the device's default locale; Java returns the code itself when it has
                    // no display name for it.
                    val locale = Locale("", key)
                    locale.getDisplayCountry(Locale.getDefault())
                }

                ReferralType.Platform -> platformForKey(key)
            }
        }

        /* Strings.xml assists in the translation of platform specific types */
        private fun platformForKey(key: String): String {
            // Any key not listed maps to the unknown-platform string.
            return context.getString(when (key) {
                "mobile_web" -> R.string.platform_mobile_web
                "android" -> R.string.platform_android
                "tv" -> R.string.platform_tv
                "ios" -> R.string.platform_ios
                "web" -> R.string.platform_web
                "other" -> R.string.platform_other
                "console" -> R.string.platform_console
                "mobile_aggregated" -> R.string.platform_mobile_aggregated
                else -> R.string.platform_unknown
            })
        }
    }

    companion object
}
