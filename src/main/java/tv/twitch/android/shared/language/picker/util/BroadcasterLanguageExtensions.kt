package tv.twitch.android.shared.language.picker.util

import android.content.Context
import java.util.Locale
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.core.strings.R as StringsR

/**
 * The language's name in the device's language, e.g. "Chinese (Hong Kong)" for ZH_HK; American
 * Sign Language by its ISO 639-3 code.
 */
fun BroadcasterLanguage.displayName(context: Context): String {
    val displayLocale = context.resources.configuration.locales[0]
    return when (this) {
        BroadcasterLanguage.Other -> context.getString(StringsR.string.other)
        BroadcasterLanguage.AmericanSignLanguage -> Locale("ase").getDisplayLanguage(displayLocale)
        else -> {
            val parts = apiValue.split("_")
            val locale = if (parts.size > 1) Locale(parts[0].lowercase(), parts[1]) else Locale(parts[0].lowercase())
            locale.getDisplayName(displayLocale)
        }
    }.replaceFirstChar { it.titlecase(displayLocale) }
}
