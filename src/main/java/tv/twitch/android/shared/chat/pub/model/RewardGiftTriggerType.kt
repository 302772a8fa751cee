/*
 * These are reward gift trigger types, each tied to one raw string.
 */
package tv.twitch.android.shared.chat.pub.model

enum class RewardGiftTriggerType(private val rawString: String) {
    Bits("CHEER"),
    Sub("SUBSCRIPTION"),
    SubGift("SUBGIFT");

    companion object {
        /**
         * The match is exact and case-sensitive, so null or unknown input yields null.
         */
        fun fromRawString(s: String?) = values().find {
            it.rawString == s
        }
    }
}
