/*
 * Maps the GraphQL LanguageTag enum onto Kotlin constants, each holding its exact wire string in
 * rawValue. safeValueOf decodes incoming strings, so a value outside this list never throws.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class LanguageTag(val rawValue: String) {
  AR("AR"),
  BG("BG"),
  CS("CS"),
  DA("DA"),
  DE("DE"),
  EL("EL"),
  EN("EN"),
  EN_GB("EN_GB"),
  ES("ES"),
  ES_MX("ES_MX"),
  FI("FI"),
  FR("FR"),
  HI("HI"),
  HU("HU"),
  IT("IT"),
  JA("JA"),
  KO("KO"),
  NL("NL"),
  NO("NO"),
  PL("PL"),
  PT("PT"),
  PT_BR("PT_BR"),
  RO("RO"),
  RU("RU"),
  SK("SK"),
  SV("SV"),
  TH("TH"),
  TR("TR"),
  VI("VI"),
  ZH_CN("ZH_CN"),
  ZH_TW("ZH_TW"),
  ZH("ZH"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists only the schema values; UNKNOWN__ is absent because it is a local fallback, not a
     * value the schema defines.
     */
    val type: EnumType = EnumType("LanguageTag", listOf("AR", "BG", "CS", "DA", "DE", "EL",
        "EN", "EN_GB", "ES", "ES_MX", "FI", "FR", "HI", "HU", "IT", "JA", "KO", "NL", "NO", "PL",
        "PT", "PT_BR", "RO", "RU", "SK", "SV", "TH", "TR", "VI", "ZH_CN", "ZH_TW", "ZH"))

    /**
     * Scans every constant and compares rawValue exactly and case-sensitively, so "en" matches
     * nothing and yields UNKNOWN__, while "EN_GB" yields EN_GB.
     */
    fun safeValueOf(rawValue: String): LanguageTag = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
