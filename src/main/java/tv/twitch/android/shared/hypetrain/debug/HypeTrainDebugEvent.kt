/*
 * Describes a simulated hype train event in one of two phases, approaching or ongoing. Both phases
 * carry the golden flag and the all-time-high state. Each phase adds its own event type enum.
 */
package tv.twitch.android.shared.hypetrain.debug

import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState

sealed class HypeTrainDebugEvent {
    abstract val isGolden: Boolean
    abstract val allTimeHighState: HypeTrainAllTimeHighState

    data class Approaching(
            override val isGolden: Boolean,
            override val allTimeHighState: HypeTrainAllTimeHighState = HypeTrainAllTimeHighState.NONE,
            val eventType: HypeTrainApproachingDebugEventType
    ) : HypeTrainDebugEvent()

    data class Ongoing(
            override val isGolden: Boolean,
            override val allTimeHighState: HypeTrainAllTimeHighState,
            val eventType: HypeTrainDebugEventType
    ) : HypeTrainDebugEvent()
}
