/*
 * Maps an HTTP status code to its 4xx or 5xx class by range lookup, and codes outside 400 to 599
 * give null.
 */
package tv.twitch.android.util

import kotlin.ranges.ClosedRange

enum class HttpStatusErrorClass(private val range: ClosedRange<Int>) {
    SC_4XX(400..499),
    SC_5XX(500..599);

    companion object {
        val ALL_ERROR_CLASSES = values().toHashSet()

        fun from(code: Int): HttpStatusErrorClass? {
            return values().find { it.range.contains(code) }
        }
    }
}
