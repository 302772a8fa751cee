package tv.twitch.android.network

import android.util.Patterns
import javax.inject.Inject

/**
 * URL checks as an injectable class, for the callers that take them by injection.
 */
class InjectableUrlUtils @Inject constructor() {

    /**
     * Whether the text is a web URL as a whole (with or without its scheme).
     */
    fun isUrlValid(url: String): Boolean = Patterns.WEB_URL.matcher(url).matches()
}
