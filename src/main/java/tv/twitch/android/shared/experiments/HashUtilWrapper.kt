package tv.twitch.android.shared.experiments

import javax.inject.Inject
import tv.twitch.android.util.HashUtil

/**
 * HashUtil as an injected instance.
 */
class HashUtilWrapper @Inject constructor() {
    fun SHA1(text: String): ByteArray? = HashUtil.SHA1(text)
}
