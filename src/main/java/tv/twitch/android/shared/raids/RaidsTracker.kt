package tv.twitch.android.shared.raids

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.raids.pubsub.RaidEventInfo

/**
 * Main analytics tracker for raids related events. This class specifically offers the following logging
 * streams:
 * ```
 * * raid_prompt_impression
 * * raid_prompt_join
 * * raid_prompt_leave
 * * raid_prompt_cancel
 * * raid_prompt_execute
 * * raid_prompt_now
 * ```
 *
 * Each event is logged with properties built from a [RaidEventInfo].
 *
 * @see RaidEventInfo
 */
class RaidsTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker){

    /**
     * These strings are sent verbatim as event names, so renaming one starts a separate analytics
     * stream.
     */
    companion object {
        const val RAID_IMPRESSION = "raid_prompt_impression"
        const val RAID_JOIN = "raid_prompt_join"
        const val RAID_LEAVE = "raid_prompt_leave"
        const val RAID_CANCEL = "raid_prompt_cancel"
        const val RAID_EXECUTE = "raid_prompt_execute"
        const val RAID_NOW = "raid_prompt_now"
    }

    fun raidPromptImpression(raidEventInfo: RaidEventInfo) {
        // Each tracking method differs only in its event name; all send the same property set.
        analyticsTracker.trackEvent(RAID_IMPRESSION, createRaidProperties(raidEventInfo))
    }

    fun raidPromptJoin(raidEventInfo: RaidEventInfo) {
        analyticsTracker.trackEvent(RAID_JOIN, createRaidProperties(raidEventInfo))
    }

    fun raidPromptLeave(raidEventInfo: RaidEventInfo) {
        analyticsTracker.trackEvent(RAID_LEAVE, createRaidProperties(raidEventInfo))
    }

    fun raidPromptCancel(raidEventInfo: RaidEventInfo) {
        analyticsTracker.trackEvent(RAID_CANCEL, createRaidProperties(raidEventInfo))
    }

    fun raidPromptExecute(raidEventInfo: RaidEventInfo) {
        analyticsTracker.trackEvent(RAID_EXECUTE, createRaidProperties(raidEventInfo))
    }

    fun raidPromptNow(raidEventInfo: RaidEventInfo) {
        analyticsTracker.trackEvent(RAID_NOW, createRaidProperties(raidEventInfo))
    }

    /**
     * Keys used to identify required properties for this event.
     * ```
     * * raid_creator_id: The user id of the user who created the raid.
     * * raid_source_id: The channel id of the source channel.
     * * raid_target_id: The channel id of the target channel.
     * * raid_id: The raid id.
     * * raid_type: Always "now".
     * ```
     * @see RaidEventInfo
     */
    private fun createRaidProperties(info: RaidEventInfo) : Map<String, Any?> =
        mutableMapOf<String, Any?>().apply {
            // The map is typed Any?, so missing ids are sent as null entries rather than left out.
            put("raid_creator_id", info.creatorUserId)
            put("raid_source_id", info.sourceChannelId)
            put("raid_target_id", info.targetChannelId)
            put("raid_id", info.raidId)
            // This is fixed to "now" for every event, including impression, join, leave and
            // cancel.
            put("raid_type", "now")
        }
}
