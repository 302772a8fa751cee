package tv.twitch.android.util

import androidx.tracing.Trace

/**
 * Marks spans of work that outlive one call (app start, page loads) in the system trace.
 */
object TraceUtil {
    enum class TraceTag {
        APP_INIT,
        APP_LAUNCH,
        FOLLOWING_PAGE_LOAD,
        FOLLOWING_PAGE_PREFETCH
    }

    @JvmStatic
    fun beginAsyncSection(tag: TraceTag, cookie: Int) {
        Trace.beginAsyncSection(tag.name, cookie)
    }

    @JvmStatic
    fun endAsyncSection(tag: TraceTag, cookie: Int) {
        Trace.endAsyncSection(tag.name, cookie)
    }
}
