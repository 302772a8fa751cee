/*
 * Chooses how a user's name is shown. When every character is in the 0–127 range, the display name
 * is shown alone; otherwise a string resource combines display name and username, and the username
 * is the fallback when the display name is missing. One variant returns a deferred StringResource.
 * The others resolve the text immediately through a Context, and the non-null one turns a missing
 * result into an empty string.
 */
package tv.twitch.android.core.strings

import android.content.Context
import tv.twitch.android.util.R

object DisplayNameFormatter {
    @JvmStatic
    fun internationalizedDisplayName(
        displayName: String?,
        username: String?
    ): StringResource {
        return if (displayName.isNullOrEmpty() || username.isNullOrEmpty()) {
            // Reached when either name is null or empty; for example, displayName "Ab" with
            // username null gives "Ab".
            val fallback = username ?: displayName.orEmpty()
            StringResource.fromString(fallback)
        } else if (isAscii0To127(displayName)) {
            StringResource.fromString(displayName)
        } else {
            StringResource.fromStringId(R.string.displayname_and_username, displayName, username)
        }
    }

    @JvmStatic
    fun internationalizedDisplayName(
        context: Context,
        displayName: String?,
        username: String?
    ): String {
        return nullableInternationalizedDisplayName(context, displayName, username).orEmpty()
    }

    fun nullableInternationalizedDisplayName(
        context: Context,
        displayName: String?,
        username: String?
    ): String? {
        // Unlike the StringResource variant, only the display name is checked here; if both names
        // are null or empty the result is null, which the Context variant maps to an empty string.
        if (displayName.isNullOrEmpty()) {
            return if (username.isNullOrEmpty()) {
                null
            } else {
                username
            }
        }
        return if (isAscii0To127(displayName)) {
            displayName
        } else {
            context.resources.getString(R.string.displayname_and_username, displayName, username)
        }
    }

    private fun isAscii0To127(displayName: String): Boolean {
        // Compares UTF-16 code units, so a name such as "Zoë" fails because ë is 235 and takes the
        // combined form.
        return displayName.all { it.code < 128 }
    }
}
