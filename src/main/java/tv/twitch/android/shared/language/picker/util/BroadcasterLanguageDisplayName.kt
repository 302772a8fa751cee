package tv.twitch.android.shared.language.picker.util

import android.content.Context
import java.util.Locale
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.BroadcasterLanguage

/**
 * The language's name in the device's language; sign language and Other have no locale and take
 * their names from the strings.
 */
fun BroadcasterLanguage.displayName(context: Context): String = when (this) {
    BroadcasterLanguage.AmericanSignLanguage -> context.getString(R.string.broadcaster_language_asl)
    BroadcasterLanguage.Other -> context.getString(R.string.broadcaster_language_other)
    else -> {
        val locale = Locale.forLanguageTag(apiValue.lowercase(Locale.ROOT).replace('_', '-'))
        locale.getDisplayName(context.resources.configuration.locales[0])
            .replaceFirstChar { it.titlecase(Locale.getDefault()) }
    }
}
