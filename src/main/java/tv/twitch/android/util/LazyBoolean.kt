package tv.twitch.android.util

/**
 * A boolean read when asked rather than fixed when handed on.
 */
interface LazyBoolean {
    fun isTrue(): Boolean
}
