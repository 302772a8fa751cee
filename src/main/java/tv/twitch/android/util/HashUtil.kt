package tv.twitch.android.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * SHA-1 digests of UTF-8 text.
 */
object HashUtil {
    /**
     * Null when the platform offers no SHA-1.
     */
    @JvmStatic
    fun SHA1(text: String): ByteArray? = try {
        MessageDigest.getInstance("SHA-1").digest(text.toByteArray(Charsets.UTF_8))
    } catch (e: NoSuchAlgorithmException) {
        null
    }

    /**
     * The digest in lower-case hex, or null as SHA1.
     */
    @JvmStatic
    fun SHA1Hex(text: String): String? = SHA1(text)?.joinToString("") { "%02x".format(it) }
}
