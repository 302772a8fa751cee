package tv.twitch.android.app.core

import android.content.Context

/**
 * Holds the application's context for code that has no other way to it; the application sets
 * [context] when it starts.
 */
class ApplicationContext private constructor() {
    lateinit var context: Context

    companion object {
        @JvmStatic
        val instance = ApplicationContext()
    }
}
