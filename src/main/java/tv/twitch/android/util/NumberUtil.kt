package tv.twitch.android.util

object NumberUtil {
    /**
     * The integer the string holds, or null when it holds none.
     */
    @JvmStatic
    fun parseIntegerOrNull(value: String?): Int? = value?.toIntOrNull()
}
