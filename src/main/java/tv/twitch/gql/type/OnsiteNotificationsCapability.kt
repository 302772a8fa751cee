/*
 * Mirrors the OnsiteNotificationsCapability GraphQL enum in Kotlin. Each constant stores its
 * schema string as rawValue, the companion's EnumType repeats those strings for Apollo, and
 * safeValueOf turns a raw string back into a constant. A new schema value has to be added both as
 * a constant and to the EnumType list, or the two drift apart.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class OnsiteNotificationsCapability(val rawValue: String) {
  HOMEPAGE("HOMEPAGE"),

  CHANNEL_PAGE("CHANNEL_PAGE"),

  NOTIFICATION_SETTINGS_PAGE("NOTIFICATION_SETTINGS_PAGE"),

  BROADCASTER_DASHBOARD("BROADCASTER_DASHBOARD"),

  BROWSE_GAME("BROWSE_GAME"),

  EXTERNAL_LINK("EXTERNAL_LINK"),

  GUEST_STAR("GUEST_STAR"),

  STREAM_STATS("STREAM_STATS"),

  WEB_ONLY("WEB_ONLY"),

  WHISPER_THREAD("WHISPER_THREAD"),

  FRIEND_REQUEST("FRIEND_REQUEST"),

  STORY_CHANNEL_PAGE("STORY_CHANNEL_PAGE"),

  STORY_CREATOR_CONTENT_PAGE("STORY_CREATOR_CONTENT_PAGE"),

  STORY_STANDALONE("STORY_STANDALONE"),

  HOT_CLIP("HOT_CLIP"),

  HOT_CLIP_FOLLOWER("HOT_CLIP_FOLLOWER"),

  VOD_UPLOAD("VOD_UPLOAD"),

  VOD_COMMENT("VOD_COMMENT"),

  VOD_COMMENT_MOD("VOD_COMMENT_MOD"),

  VOD_COMMENT_REPLY("VOD_COMMENT_REPLY"),

  SUB_GIFT_RECEIVED("SUB_GIFT_RECEIVED"),

  DROPS_AVAILABLE("DROPS_AVAILABLE"),

  COMMUNITY_GUIDELINES_CHANGE("COMMUNITY_GUIDELINES_CHANGE"),

  SMART_ANNOUNCEMENT("SMART_ANNOUNCEMENT"),

  AFFILIATE_INVITE("AFFILIATE_INVITE"),

  /**
   * Not among the EnumType names; safeValueOf returns it for strings that match no other constant,
   * and also for the literal "UNKNOWN__".
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists 25 names, every constant above except UNKNOWN__, in declaration order.
     */
    val type: EnumType = EnumType(
      "OnsiteNotificationsCapability",
      listOf(
        "HOMEPAGE",
        "CHANNEL_PAGE",
        "NOTIFICATION_SETTINGS_PAGE",
        "BROADCASTER_DASHBOARD",
        "BROWSE_GAME",
        "EXTERNAL_LINK",
        "GUEST_STAR",
        "STREAM_STATS",
        "WEB_ONLY",
        "WHISPER_THREAD",
        "FRIEND_REQUEST",
        "STORY_CHANNEL_PAGE",
        "STORY_CREATOR_CONTENT_PAGE",
        "STORY_STANDALONE",
        "HOT_CLIP",
        "HOT_CLIP_FOLLOWER",
        "VOD_UPLOAD",
        "VOD_COMMENT",
        "VOD_COMMENT_MOD",
        "VOD_COMMENT_REPLY",
        "SUB_GIFT_RECEIVED",
        "DROPS_AVAILABLE",
        "COMMUNITY_GUIDELINES_CHANGE",
        "SMART_ANNOUNCEMENT",
        "AFFILIATE_INVITE"
      )
    )

    /**
     * Checks all 26 constants in declaration order and returns the first whose rawValue equals the
     * input. For example, "HOT_CLIP" returns HOT_CLIP, while "HOT_CLIP_X" matches none and yields
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): OnsiteNotificationsCapability {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
