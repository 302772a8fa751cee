/*
 * Holds optional ad settings read by AdPropertiesFragmentImpl_ResponseAdapter. The whole
 * AdProperties object and each of its eight fields may be null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class AdPropertiesFragment(
  val adProperties: AdProperties?
) : Executable.Data {
  data class AdProperties(
    val adServerDefault: String?,
    val hasTurboDisabled: Boolean?,
    val hasVodAdsEnabled: Boolean?,
    val hasPrerollsDisabled: Boolean?,
    val requiredAge: String?,
    val vodArchiveMidrolls: String?,
    val vodArchiveMidrollsBreakLength: String?,
    val vodArchiveMidrollsFrequency: String?
  )
}
