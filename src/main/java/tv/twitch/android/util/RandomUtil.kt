package tv.twitch.android.util

import java.util.UUID

object RandomUtil {

    /**
     * Generate a random hexadecimal 32-character string (e.g. "26365f03c0d9ffe71f0325d466a8f065")
     */
    @JvmStatic
    fun generateRandomHexadecimal32Characters(): String {
        val randomUUID = UUID.randomUUID()
        val high = randomUUID.mostSignificantBits
        val low = randomUUID.leastSignificantBits

        // toHexString drops leading zeros, so either half can be shorter than 16 characters and
        // the sum shorter than 32.
        val value = java.lang.Long.toHexString(high) + java.lang.Long.toHexString(low)

        if (value.length >= 32) return value

        // Pad 0s to get 32 hex characters
        val sb = StringBuilder(java.lang.Long.toHexString(high) + java.lang.Long.toHexString(low))
        // Zeros are appended at the end. For example, a 15-character high half plus a 16-character
        // low half gets one trailing 0.
        while (sb.length < 32) {
            sb.append("0")
        }
        return sb.toString()
    }

    /**
     * Checks if this string is a valid UUID, optionally wrapped in braces.
     */
    fun String.isUUID(): Boolean {
        return this.matches(UUID_REGEX)
    }

    fun generateRandomUUID(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Accepts either hex case but only the 8-4-4-4-12 dash layout.
     */
    private val UUID_REGEX = "^[{]?[0-9a-fA-F]{8}-([0-9a-fA-F]{4}-){3}[0-9a-fA-F]{12}[}]?$".toRegex()
}
