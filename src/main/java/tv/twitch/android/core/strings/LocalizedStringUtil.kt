/*
 * Adjusts text that follows a colon: only for the Mexican Spanish locale is its first character
 * lowercased, so "Hola" becomes "hola"; other locales return the input unchanged.
 */
package tv.twitch.android.core.strings

import java.util.Locale
import javax.inject.Inject

class LocalizedStringUtil @Inject constructor() {
    fun formatParamsAfterColon(parameter: String, locale: Locale = Locale.getDefault()): String {
        var formattedParameter = parameter
        if (locale.toString().lowercase() == "es_mx") {
            // Indexes the first character, so in this locale the parameter must not be empty.
            formattedParameter = formattedParameter.replaceRange(0, 1, formattedParameter[0].lowercase())
        }
        return formattedParameter
    }
}
