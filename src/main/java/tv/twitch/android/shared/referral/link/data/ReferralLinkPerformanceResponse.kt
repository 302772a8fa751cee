/*
 * Per-day referral entries, plus overall total and average viewer counts held as whole numbers.
 */
package tv.twitch.android.shared.referral.link.data

data class ReferralLinkPerformanceResponse(
        val dailyPerformanceList: List<ReferralLinkDailyPerformanceResponse>,
        val totalViewers: Int,
        val averageViewers: Int
)
