/*
 * Turns a callout type string into its enum constant through a lookup map built from every
 * constant's value; get returns null for any string no constant holds.
 */
package tv.twitch.android.shared.callouts

enum class PrivateCalloutsType(val value: String) {
    ANIMATED_EMOTES_AVAILABLE("animatedEmotesAvailable"),
    COMMUNITY_MOMENT("communityMoment"),
    GUEST_STAR_INVITE("gsInvite"),
    RESUB_ANNIVERSARY("resubAnniversary"),
    WATCH_STREAK_REACHED("viewer_milestone_watch_streak_user_confirmation_creator_and_chat"),
    DROP_INS("dropIns"),
    UNKNOWN("");

    companion object {
        private val map = values().associateBy(PrivateCalloutsType::value)
        fun get(value: String) = map[value]
    }
}
