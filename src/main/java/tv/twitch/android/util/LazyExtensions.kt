package tv.twitch.android.util

/**
 * Runs [block] with the value only when it has already been made, so nothing is created just to
 * be used here.
 */
inline fun <T> Lazy<T>.isInitialized(block: (T) -> Unit) {
    if (isInitialized()) {
        block(value)
    }
}
