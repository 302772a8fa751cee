/*
 * Translates an ISO 8601 subscription period code into an Interval of count and unit.
 */
package tv.twitch.android.shared.subscriptions.purchasers

import javax.inject.Inject

import tv.twitch.android.models.commerce.Interval

class GoogleProductParserHelper @Inject constructor() {
    fun parseSubscriptionPeriod(subscriptionPeriod: String): Interval {
        // Only five exact codes match; anything else, such as "P2W" or "p1m", becomes Interval(0,
        // UNKNOWN) instead of throwing.
        return when (subscriptionPeriod) {
            "P1W" -> Interval(1, Interval.IntervalUnit.WEEK)
            "P1M" -> Interval(1, Interval.IntervalUnit.MONTH)
            "P3M" -> Interval(3, Interval.IntervalUnit.MONTH)
            "P6M" -> Interval(6, Interval.IntervalUnit.MONTH)
            "P1Y" -> Interval(1, Interval.IntervalUnit.YEAR)
            else -> Interval(0, Interval.IntervalUnit.UNKNOWN)
        }
    }
}
