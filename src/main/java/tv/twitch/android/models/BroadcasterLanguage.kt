/*
 * Each constant's apiValue is a string separate from its name, so a constant can be renamed
 * without changing the value the API receives.
 */
package tv.twitch.android.models

/**
 *  Broadcaster language and the value used for it by the API.
 */
enum class BroadcasterLanguage(val apiValue: String) {
    Arabic("AR"),
    AmericanSignLanguage("ASL"),
    Bulgarian("BG"),
    Catalan("CA"),
    Chinese("ZH"),
    /**
     * Region variant: the code joins language and region with an underscore.
     */
    Chinese_HongKong("ZH_HK"),
    Czech("CS"),
    Danish("DA"),
    Dutch("NL"),
    German("DE"),
    Greek("EL"),
    English("EN"),
    Finnish("FI"),
    French("FR"),
    Hindi("HI"),
    Hungarian("HU"),
    Indonesian("ID"),
    Italian("IT"),
    Japanese("JA"),
    Korean("KO"),
    Malay("MS"),
    Norwegian("NO"),
    /**
     * Catch-all entry whose value is a word, not a code.
     */
    Other("OTHER"),
    Polish("PL"),
    Portuguese("PT"),
    Romanian("RO"),
    Russian("RU"),
    Slovak("SK"),
    Spanish("ES"),
    Swedish("SV"),
    Thai("TH"),
    Tagalog("TL"),
    Turkish("TR"),
    Ukrainian("UK"),
    Vietnamese("VI")
}
