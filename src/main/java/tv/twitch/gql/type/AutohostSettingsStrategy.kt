package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * enum representing the possible strategies used for autohost
 */
enum class AutohostSettingsStrategy(
  rawValue: String
) {
  /**
   * channels are chosen in order
   */
  ORDERED("ORDERED"),

  /**
   * channels are chosen at random
   */
  RANDOM("RANDOM"),

  /**
   * fallback for a raw value that this client does not know
   */
  UNKNOWN__("UNKNOWN__");

  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    /**
     * Holds only ORDERED and RANDOM. UNKNOWN__ never comes from the server.
     */
    val type: EnumType = EnumType(
      name = "AutohostSettingsStrategy",
      values = listOf("ORDERED", "RANDOM")
    )

    /**
     * A strategy this client does not list becomes UNKNOWN__ rather than an exception.
     */
    fun safeValueOf(rawValue: String): AutohostSettingsStrategy = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
