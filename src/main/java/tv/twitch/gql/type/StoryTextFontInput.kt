/*
 * Holds the same six fonts as an input enum, with UNKNOWN__ as the fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoryTextFontInput(
  val rawValue: String,
) {
  ROOBERT_REGULAR("ROOBERT_REGULAR"),
  INTER("INTER"),
  CRIMSON_PRO("CRIMSON_PRO"),
  SPACE_MONO("SPACE_MONO"),
  ARCHITECTS_DAUGHTER("ARCHITECTS_DAUGHTER"),
  BEBAS_NEUE("BEBAS_NEUE"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * UNKNOWN__ is left out of the registered list of values.
     */
    val type: EnumType = EnumType(
        "StoryTextFontInput",
        listOf("ROOBERT_REGULAR", "INTER", "CRIMSON_PRO",
        "SPACE_MONO", "ARCHITECTS_DAUGHTER", "BEBAS_NEUE")
        )

    fun safeValueOf(rawValue: String): StoryTextFontInput {
      // A name that doesn't match, such as "BEBAS", returns UNKNOWN__ instead of throwing.
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
