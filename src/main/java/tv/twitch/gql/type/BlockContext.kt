package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class BlockContext(
  val rawValue: String,
) {
  WHISPER("WHISPER"),
  CHAT("CHAT"),
  FEED("FEED"),
  /**
   * Returned by safeValueOf for raw values this client does not know.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Private here, unlike the other enums, so it cannot be reached outside this companion.
     */
    private val type = EnumType("BlockContext", listOf("WHISPER", "CHAT", "FEED"))

    /**
     * Exact, case-sensitive match. Any other string yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): BlockContext = BlockContext.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
