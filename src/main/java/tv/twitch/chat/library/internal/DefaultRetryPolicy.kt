package tv.twitch.chat.library.internal

import kotlin.random.Random

/**
 * Default connection retry policy Variables for exponential back-off and initial jitter delay
 * between reconnection attempts
 */
internal class DefaultRetryPolicy(
  private val random: Random = Random
) : ConnectionRetryPolicy {

  private var retryJitterWidthMs: Long = 1000L
  /**
   * For 60000 the table is 0, 1000, 2000, 4000, 8000, 16000, 32000, 60000, so maxRetries is 8.
   */
  private var backoffTable: List<Long> = getBackoffTable(60000L)

  override val maxRetries: Int
    get() = backoffTable.size

  /**
   * Builds the delays for each attempt: no delay first, then doubling from one second
   * up to [maxDelayMs], with at most 32 doubled entries
   */
  private fun getBackoffTable(maxDelayMs: Long): List<Long> {
    val table = ArrayList<Long>()
    table.add(0L)
    var delay = minOf(1000L, maxDelayMs)
    // The 32-entry cap keeps the doubling from overflowing when maxDelayMs is very large.
    while (delay < maxDelayMs && table.size < 32) {
      table.add(delay)
      delay *= 2
    }
    if (table.last() < maxDelayMs) {
      table.add(maxDelayMs)
    }
    return table.toList()
  }

  override fun getRetryDelayMillis(attempt: Int): Long {
    // Attempts count from 0, so the valid range is 0 until maxRetries.
    if (attempt >= maxRetries) {
      throw IllegalArgumentException("$attempt is >= maxRetries ($maxRetries)")
    }
    val jitterWidth = if (attempt == 0) 0L else retryJitterWidthMs
    return jitterTime(backoffTable[attempt], jitterWidth)
  }

  private fun jitterTime(time: Long, jitterWidth: Long): Long {
    // Capping the width at the base delay keeps the result non-negative. For example, 1000 ms
    // becomes a value in [0, 2000).
    val width = minOf(time, jitterWidth)
    return if (width != 0L) time + random.nextLong(-width, width) else time
  }

  companion object
}
