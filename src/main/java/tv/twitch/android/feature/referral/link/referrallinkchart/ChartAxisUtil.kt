package tv.twitch.android.feature.referral.link.referrallinkchart

import com.github.mikephil.charting.data.BarEntry
import kotlin.math.ceil

/**
 * The top of the y axis for bars of whole counts: the highest bar rounded up to a whole number,
 * and at least 1, so a range with no referrals still draws an axis.
 */
fun maxYForIntValues(barEntries: List<BarEntry>): Float {
    val highest = barEntries.maxOfOrNull { it.y } ?: 0f
    return ceil(highest).coerceAtLeast(1f)
}
