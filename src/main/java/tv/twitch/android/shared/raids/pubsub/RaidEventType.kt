/*
 * Maps the type strings of raid messages to constants.
 */
package tv.twitch.android.shared.raids.pubsub

enum class RaidEventType(val value: String) {
    RaidCancel("raid_cancel_v2"),
    RaidUpdate("raid_update_v2"),
    RaidGo("raid_go_v2");

    companion object {
        /**
         * Compares exact strings against each constant in turn; an unknown string returns null,
         * which the client turns into Invalid.
         */
        fun fromStr(value: String): RaidEventType? {
            for (raidType in values()) {
                if (raidType.value == value) {
                    return raidType
                }
            }
            return null
        }
    }
}
