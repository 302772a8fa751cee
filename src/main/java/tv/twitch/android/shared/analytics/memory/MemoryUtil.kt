/*
 * Decimal unit conversions that truncate when dividing, plus a comparison of two debug memory
 * snapshots by PSS and private dirty totals only.
 */
package tv.twitch.android.shared.analytics.memory

import android.os.Debug

fun kBToMegabyte(kB: Long) = kB / 1000

fun BToMegabyte(b: Long) = b / 1000000

fun megabyteToB(megabytes: Int) = megabytes * 1000000L

fun kBToB(kB: Long) = kB * 1000

fun Debug.MemoryInfo.sameAs(other: Debug.MemoryInfo?) = this@sameAs.let {
    other != null
            && it.totalPss == other.totalPss
            && it.totalPrivateDirty == other.totalPrivateDirty
}
