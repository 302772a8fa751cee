/*
 * Converts between the GraphQL Language enum and the app's BroadcasterLanguage model, in both
 * directions. The forward mapping lists every Language constant in a when with no else branch, so
 * any new constant needs a branch here. The reverse mapping names only two languages and finds the
 * rest by their apiValue string.
 */
package tv.twitch.android.shared.language.picker

import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.gql.type.Language

fun Language.toBroadcasterLanguage(): BroadcasterLanguage = when (this) {
    Language.AR -> BroadcasterLanguage.Arabic
    Language.ASL -> BroadcasterLanguage.AmericanSignLanguage
    Language.BG -> BroadcasterLanguage.Bulgarian
    Language.CA -> BroadcasterLanguage.Catalan
    Language.CS -> BroadcasterLanguage.Czech
    Language.DA -> BroadcasterLanguage.Danish
    Language.DE -> BroadcasterLanguage.German
    Language.EL -> BroadcasterLanguage.Greek
    Language.EN -> BroadcasterLanguage.English
    Language.ES -> BroadcasterLanguage.Spanish
    Language.FI -> BroadcasterLanguage.Finnish
    Language.FR -> BroadcasterLanguage.French
    Language.HI -> BroadcasterLanguage.Hindi
    Language.HU -> BroadcasterLanguage.Hungarian
    Language.ID -> BroadcasterLanguage.Indonesian
    Language.IT -> BroadcasterLanguage.Italian
    Language.JA -> BroadcasterLanguage.Japanese
    Language.KO -> BroadcasterLanguage.Korean
    Language.MS -> BroadcasterLanguage.Malay
    Language.NL -> BroadcasterLanguage.Dutch
    Language.NO -> BroadcasterLanguage.Norwegian
    Language.OTHER -> BroadcasterLanguage.Other
    Language.PL -> BroadcasterLanguage.Polish
    Language.PT -> BroadcasterLanguage.Portuguese
    Language.RO -> BroadcasterLanguage.Romanian
    Language.RU -> BroadcasterLanguage.Russian
    Language.SK -> BroadcasterLanguage.Slovak
    Language.SV -> BroadcasterLanguage.Swedish
    Language.TH -> BroadcasterLanguage.Thai
    Language.TL -> BroadcasterLanguage.Tagalog
    Language.TR -> BroadcasterLanguage.Turkish
    Language.UK -> BroadcasterLanguage.Ukrainian
    Language.VI -> BroadcasterLanguage.Vietnamese
    Language.ZH -> BroadcasterLanguage.Chinese
    Language.ZH_HK -> BroadcasterLanguage.Chinese_HongKong
    // A value the client does not recognize becomes Other, so converting it back with
    // toApiLanguage yields OTHER, not UNKNOWN__.
    Language.UNKNOWN__ -> BroadcasterLanguage.Other
}

/**
 * AmericanSignLanguage and Other are matched directly. Every other language is looked up by its
 * apiValue string through safeValueOf, so that string must match the name of a Language constant.
 */
fun BroadcasterLanguage.toApiLanguage(): Language = when (this) {
    BroadcasterLanguage.AmericanSignLanguage -> Language.ASL
    BroadcasterLanguage.Other -> Language.OTHER
    else -> Language.safeValueOf(this.apiValue)
}
