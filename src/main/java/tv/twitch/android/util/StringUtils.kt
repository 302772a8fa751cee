package tv.twitch.android.util

import android.util.Patterns
import android.view.View

/**
 * Null-safe string helpers.
 */
object StringUtils {
    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()

    /**
     * True when both are null or both hold the same characters.
     */
    @JvmStatic
    fun equals(first: CharSequence?, second: CharSequence?): Boolean {
        if (first == null || second == null) return first == second
        return first.toString() == second.toString()
    }

    @JvmStatic
    fun parseInt(value: String?): Int? = value?.trim()?.toIntOrNull()

    /**
     * A video id without the "v" that video ids carry in links ("v12345" gives "12345").
     */
    @JvmStatic
    fun removeVodId(vodId: String): String = vodId.removePrefix("v")
}

/**
 * The string with [oldValue] at its end replaced by [newValue]; unchanged when it doesn't end so.
 */
fun String.replaceAtEnd(oldValue: String, newValue: String): String =
    if (endsWith(oldValue)) dropLast(oldValue.length) + newValue else this

/**
 * The visibility of a view that shows this text: gone when there is no text.
 */
fun CharSequence?.getVisibility(): Int = if (isNullOrEmpty()) View.GONE else View.VISIBLE

/**
 * Whether the text has the form of an email address.
 */
fun CharSequence?.isValidEmail(): Boolean = !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
