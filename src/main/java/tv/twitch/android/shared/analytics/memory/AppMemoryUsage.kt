/*
 * Holds one snapshot of app memory figures and derives megabyte views of them using decimal
 * factors, and a null total stays null.
 */
package tv.twitch.android.shared.analytics.memory

data class AppMemoryUsage(val totalInkB: Long?,
                          val totalWithDeviationInkB: Long,
                          val usedDalvikHeapInBytes: Long,
                          val usedNativeHeapInBytes: Long,
                          val secondsSinceEffectiveTotal: Long?
) {
    /**
     * Division truncates, so 2,500 kB becomes 2 MB.
     */
    val totalInMegaBytes = totalInkB?.let { kBToMegabyte(it) }
    val totalWithDeviationInMegaBytes = kBToMegabyte(totalWithDeviationInkB)
    val usedDalvikHeapInMegaBytes = BToMegabyte(usedDalvikHeapInBytes)
    val usedNativeHeapInMegaBytes = BToMegabyte(usedNativeHeapInBytes)
}
