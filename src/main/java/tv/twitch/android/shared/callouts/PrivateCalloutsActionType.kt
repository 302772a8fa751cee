/*
 * Maps the action type strings of private callouts to enum values.
 */
package tv.twitch.android.shared.callouts

enum class PrivateCalloutsActionType(val value: String) {
    MODAL("modal"),
    CLICK("click"),
    OPEN_ANIMATED_EMOTES_SETTINGS("openAnimatedEmotesSettings"),
    CLAIM_MOMENT("claimMoment"),
    GUEST_STAR_ACCEPT_INVITE("gsAcceptInvite"),
    DROP_IN("dropIn");

    companion object {
        /**
         * Matches the exact, case-sensitive string. An unknown or empty value returns null rather
         * than throwing.
         */
        fun fromString(value: String): PrivateCalloutsActionType? {
            return values().find { it.value == value }
        }
    }
}
