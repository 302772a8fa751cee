/*
 * Sealed day steps: ThirtyDays defaults numDays to 30 and SevenDays to 7, and both accept other
 * values.
 */
package tv.twitch.android.shared.referral.link.data

sealed class DateIncrement {
    abstract val numDays: Int

    data class ThirtyDays(override val numDays: Int = 30) : DateIncrement()
    data class SevenDays(override val numDays: Int = 7) : DateIncrement()
}
