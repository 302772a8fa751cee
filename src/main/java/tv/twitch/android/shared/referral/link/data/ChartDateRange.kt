/*
 * Pairs a date range with the day increment used to step through it.
 */
package tv.twitch.android.shared.referral.link.data

import tv.twitch.android.util.DateRange

data class ChartDateRange(val dateRange: DateRange, val dateIncrement: DateIncrement)
