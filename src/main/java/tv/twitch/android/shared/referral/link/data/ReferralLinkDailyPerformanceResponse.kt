/*
 * One day's entry, holding a date and that day's total referral count.
 */
package tv.twitch.android.shared.referral.link.data

import java.util.Date

data class ReferralLinkDailyPerformanceResponse(val date: Date, val totalReferralCount: Int)
