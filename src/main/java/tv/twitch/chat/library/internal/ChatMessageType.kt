package tv.twitch.chat.library.internal

/**
 * Defines possible types of system notification messages received over websocket
 */
public enum class ChatMessageType(public val stringValue: String) {
  /**
   * Defines a new subscription message
   */
  Sub("sub"),

  /**
   * Defines a subscription renewal message
   */
  Resub("resub"),

  /**
   * Defines a gifted subscription message
   */
  SubGift("subgift"),

  /**
   * Defines an extended subscription message
   */
  ExtendSub("extendsub"),

  /**
   * Defines a mystery gift message
   */
  SubMysteryGift("submysterygift"),

  /**
   * Defines an incoming raid message
   */
  Raid("raid"),

  /**
   * Defines an outgoing raid message
   */
  Unraid("unraid"),

  /**
   * Defines a ritual message
   */
  Ritual("ritual");

  /**
   * The match on stringValue is exact and case-sensitive. An unknown string gives null rather than
   * an error.
   */
  public companion object {
    /**
     * Returns the corresponding [ChatMessageType] case value for [stringValue]
     *
     * @return associated case or null if not found
     */
    public fun fromString(stringValue: String): ChatMessageType? =
      values().find { it.stringValue == stringValue }
  }
}
