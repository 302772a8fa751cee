/*
 * Gives wall-clock milliseconds; the impl reads System.currentTimeMillis directly.
 */
package tv.twitch.chat.library.internal

interface DateTimeProvider {
    fun currentTimeMillis(): Long
}

class DateTimeProviderImpl : DateTimeProvider {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
