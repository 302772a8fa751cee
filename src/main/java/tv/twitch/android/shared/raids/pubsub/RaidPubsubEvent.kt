/*
 * Events the client emits per raid message; Invalid stands for messages whose type is unknown or
 * that don't fit the raid's tracked state.
 */
package tv.twitch.android.shared.raids.pubsub

sealed class RaidPubsubEvent {
    object Invalid : RaidPubsubEvent()
    data class Start(val raidEventInfo: RaidEventInfo) : RaidPubsubEvent()
    data class Update(val raidEventInfo: RaidEventInfo) : RaidPubsubEvent()
    data class Cancel(val raidEventInfo: RaidEventInfo) : RaidPubsubEvent()
    data class Go(val raidEventInfo: RaidEventInfo) : RaidPubsubEvent()
}
