/*
 * Maps the referral summary query result to a ReferralLinkPerformanceResponse, converting each
 * day's date string with CoreDateUtil.parseRFC3339FormatDateString.
 */
package tv.twitch.android.shared.referral.link.network

import javax.inject.Inject
import tv.twitch.android.shared.referral.link.data.ReferralLinkDailyPerformanceResponse
import tv.twitch.android.shared.referral.link.data.ReferralLinkPerformanceResponse
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.ReferralLinkSummaryQuery

/**
 * The creator's referral summary: one count a day (days the server leaves empty are skipped), the
 * total and the daily average.
 */
class ReferralLinkResponseParser @Inject constructor(
    private val coreDateUtil: CoreDateUtil
) {
    fun parseReferralLinkPerformance(data: ReferralLinkSummaryQuery.Data): ReferralLinkPerformanceResponse {
        // A missing user or summary throws instead of producing an empty response, so callers see
        // a failure rather than zero counts.
        val summary = data.user?.creatorReferralSummary ?: throw Throwable("no referral summary")
        return ReferralLinkPerformanceResponse(
            dailyPerformanceList = summary.days.filterNotNull().map {
                // Null days are dropped before mapping, so the list can hold fewer entries than
                // there are days in the range.
                ReferralLinkDailyPerformanceResponse(coreDateUtil.parseRFC3339FormatDateString(it.date), it.referralCountSum)
            },
            totalViewers = summary.totalReferrals,
            averageViewers = summary.averageReferrals
        )
    }
}
