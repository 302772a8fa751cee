/*
 * Turns a channel's raid pubsub messages into lifecycle events by tracking raid ids across
 * messages. An update for an unseen raid becomes Start, later updates become Update, and cancel or
 * go end the raid. Both id sets are shared by every stream this instance returns, and are emptied
 * whenever any of those streams ends.
 */
package tv.twitch.android.shared.raids.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic

class RaidsPubSubClient @Inject constructor(
    private val pubSubController: PubSubController
) {

    /**
     * Raids that have produced Start but no Cancel or Go yet.
     */
    private val activeRaidIds = mutableSetOf<String>()
    /**
     * Raids ended by cancel or go; later updates for them become Invalid instead of restarting the
     * raid.
     */
    private val completedRaidIds = mutableSetOf<String>()

    fun subscribeToRaidEvents(channelId: Int): Flowable<RaidPubsubEvent> {
        return subscribeToRaidEvents(channelId.toString())
    }

    fun subscribeToRaidEvents(channelId: String): Flowable<RaidPubsubEvent> {
        return pubSubController.subscribeToTopic(
            PubSubTopic.RAID.forChannelId(channelId),
            RaidEventResponseModel::class.java
        ).map { raidsResponseModel ->
            val raidEventInfo = raidsResponseModel.raidEventInfo
            val raidId = raidEventInfo.raidId
            val raidEventType = RaidEventType.fromStr(raidsResponseModel.raidTypeStr)

            when (raidEventType) {
                null -> RaidPubsubEvent.Invalid
                // Example: update, update, go for raid A yields Start, Update, Go; a further
                // update for A yields Invalid.
                RaidEventType.RaidUpdate -> {
                    if (completedRaidIds.contains(raidId)) {
                        RaidPubsubEvent.Invalid
                    } else if (activeRaidIds.contains(raidId)) {
                        RaidPubsubEvent.Update(raidEventInfo)
                    } else {
                        activeRaidIds.add(raidId)
                        RaidPubsubEvent.Start(raidEventInfo)
                    }
                }
                // The id is marked completed even when it was never active, so an update arriving
                // after the cancel can't start the raid.
                RaidEventType.RaidCancel -> {
                    completedRaidIds.add(raidId)
                    if (activeRaidIds.contains(raidId)) {
                        activeRaidIds.remove(raidId)
                        RaidPubsubEvent.Cancel(raidEventInfo)
                    } else {
                        RaidPubsubEvent.Invalid
                    }
                }
                RaidEventType.RaidGo -> {
                    completedRaidIds.add(raidId)
                    if (activeRaidIds.contains(raidId)) {
                        activeRaidIds.remove(raidId)
                        RaidPubsubEvent.Go(raidEventInfo)
                    } else {
                        RaidPubsubEvent.Invalid
                    }
                }
            }
        }.doFinally {
            activeRaidIds.clear()
            completedRaidIds.clear()
        }
    }
}
