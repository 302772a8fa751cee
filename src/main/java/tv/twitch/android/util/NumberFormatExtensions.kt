package tv.twitch.android.util

/**
 * This count as a localized abbreviation (for example 1.2K), as [NumberFormatUtil] formats it.
 */
fun Int.api24PlusLocalizedAbbreviation(): String = NumberFormatUtil.api24PlusLocalizedAbbreviation(toLong())
