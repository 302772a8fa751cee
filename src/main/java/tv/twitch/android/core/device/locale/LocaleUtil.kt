/*
 * Derives language and country strings from a single Locale fixed at construction, in raw,
 * lowercased and hyphen-joined forms.
 */
package tv.twitch.android.core.device.locale

import java.util.Locale

class LocaleUtil(private val defaultLocale: Locale) {
    companion object {
        @JvmStatic
        fun create() = LocaleUtil(Locale.getDefault())
    }

    private val posixLocale: Locale

    init {
        // Lowercasing with this English locale keeps the results independent of the device
        // locale's own case rules.
        posixLocale = Locale("en", "US", "POSIX")
    }

    fun getUserLanguageCode(): String {
        return defaultLocale.language
    }

    fun getUserLanguageTag(): String {
        return defaultLocale.toLanguageTag().lowercase(Locale.ROOT)
    }

    fun getUserLanguageTagNoLowerCase(): String {
        return defaultLocale.toLanguageTag()
    }

    /**
     * Joins the lowercased language and country with a hyphen, e.g. language "pt" and country "BR"
     * give "pt-br"; an empty country gives "pt-".
     */
    fun getApiLanguageCodeFromLocale(): String {
        val apiLanguage = getApiLanguageCode()
        val country = defaultLocale.country.lowercase(posixLocale)
        return "$apiLanguage-$country"
    }

    // Lowercased with the POSIX locale so that we get the plain ISO 639 language code
    fun getApiLanguageCode(): String {
        return defaultLocale.language.lowercase(posixLocale)
    }

    // Same for country
    fun getCountryCode(): String {
        return defaultLocale.country.lowercase(posixLocale)
    }

    fun getCountryCodeIso(): String {
        return defaultLocale.country
    }
}
