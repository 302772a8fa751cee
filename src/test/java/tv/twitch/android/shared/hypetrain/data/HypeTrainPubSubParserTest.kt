/*
 * Checks the hype train pub-sub parser on events decoded by Gson with the hype train type
 * adapters. A start event is turned into an execution, and later progression and conductor events
 * are applied to it in turn. Each apply returns a new execution, which is the input to the next.
 * The tests cover progress replacement, ignoring progress from another level, and dropping
 * conductor rewards for sources it doesn't know.
 */
package tv.twitch.android.shared.hypetrain.data

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationSource
import tv.twitch.android.shared.hypetrain.model.HypeTrainEventType
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEvent
import tv.twitch.android.util.CoreDateUtil

class HypeTrainPubSubParserTest {
    private val experiments = idle<ExperimentHelper>()
    private val parser = HypeTrainPubSubParser(CoreDateUtil(), experiments)
    /**
     * Registering the adapter factories is what lets one JSON object decode into the
     * HypeTrainPubSubEvent subtype chosen by its "type", as the casts below rely on.
     */
    private val gson = GsonBuilder().registerTypeAdapterFactory(HypeTrainPubSubTypeAdaptorFactories().factories).create()

    private fun event(json: String) = gson.fromJson(json, HypeTrainPubSubEvent::class.java)
    /**
     * Progress JSON at the given level and value. total mirrors value, so the asserted numbers
     * come from the value argument.
     */
    private fun progress(level: Int, value: Int) = """{"level":{"value":$level,"goal":1600,"rewards":[]},"value":$value,"goal":1600,"total":$value,"remaining_seconds":300}"""

    /**
     * The train starts at level 1 with progress 100.
     */
    private val start = event(
        """{"type":"hype-train-start","data":{"id":"t1","channel_id":"9","expires_at":1000,"participations":{},"conductors":{},
        "config":{"channel_id":"9","is_enabled":true,"difficulty":"EASY","participation_conversion_rates":{"BITS.CHEER":1},
        "conductor_rewards":{},"difficulty_settings":{}},"progress":${progress(1, 100)}}}"""
    ) as HypeTrainPubSubEvent.HypeTrainStart

    @Test
    fun pubsubEventsBuildTheRunningTrain() {
        val execution = parser.parseHypeTrainPubSubStart(start)
        val cheer = event(
            """{"type":"hype-train-progression","data":{"user_id":"5","user_display_name":"Viewer","source":"BITS","action":"CHEER",
            "quantity":300,"is_large_event":true,"progress":${progress(1, 400)}}}"""
        )
        val conductor = event("""{"type":"hype-train-conductor-update","data":{"source":"BITS","user":{"id":"5","display_name":"Viewer"},"participations":{"BITS.CHEER":300}}}""")

        // A hype-train-progression event is classed as Progress.
        assertEquals(HypeTrainEventType.Progress, parser.parseHypeTrainEventType(cheer))
        // The cheer is applied first and the conductor update second, each to the result of the
        // step before.
        val updated = parser.applyPubSubToHypeTrainExecution(conductor, parser.applyPubSubToHypeTrainExecution(cheer, execution))
        // The cheer's level-1 progress of 400 replaces the held 100.
        assertEquals(400, updated.progress.progress)
        assertEquals("Viewer", updated.progress.participation?.userDisplayName)
        // The conductor update leaves one conductor, with source BITS.
        assertEquals(listOf(HypeTrainParticipationSource.BITS), updated.conductors.map { it.source })
    }

    @Test
    fun progressOfAnotherLevelKeepsTheHeldProgress() {
        val execution = parser.parseHypeTrainPubSubStart(start)
        // This progress is for level 2 while the held train is at level 1, and it carries no user
        // fields.
        val other = event("""{"type":"hype-train-progression","data":{"quantity":1,"is_large_event":false,"progress":${progress(2, 50)}}}""")

        // The other level's value of 50 is ignored, so the held 100 stays.
        assertEquals(100, parser.applyPubSubToHypeTrainExecution(other, execution).progress.progress)
    }

    @Test
    fun conductorRewardsOfAnUnknownSourceLeaveTheOtherSourcesRewards() {
        val withRewards = event(
            """{"type":"hype-train-start","data":{"id":"t1","channel_id":"9","expires_at":1000,"participations":{},"conductors":{},
            "config":{"channel_id":"9","is_enabled":true,"difficulty":"EASY","participation_conversion_rates":{"BITS.CHEER":1},
            "conductor_rewards":{"BITS":{"CURRENT":[{"id":"b1","type":"BADGE","image_url":"https://example.com/b1.png"}]},
            "NEW_SOURCE":{"CURRENT":[{"id":"n1","type":"BADGE","image_url":"https://example.com/n1.png"}]}},
            "difficulty_settings":{}},"progress":${progress(1, 100)}}}"""
        ) as HypeTrainPubSubEvent.HypeTrainStart

        val rewards = parser.parseHypeTrainPubSubStart(withRewards).config.conductorRewards

        // Rewards keyed by an unrecognized source are dropped, and those under BITS are kept.
        assertEquals(listOf(HypeTrainParticipationSource.BITS), rewards.map { it.source })
    }
}
