package tv.twitch.android.core.buildconfig

import java.util.Date
import javax.inject.Inject

/**
 * What the build server stamps into a build: when it was built and from which commit. A build
 * made outside it carries neither.
 */
class BuildCiData @Inject constructor() {
    val buildDate: Date? = null

    val gitInfo: String = ""
}
