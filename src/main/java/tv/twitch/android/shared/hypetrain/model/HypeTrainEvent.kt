package tv.twitch.android.shared.hypetrain.model

import tv.twitch.android.shared.chat.pub.model.HypeTrainApproaching
import tv.twitch.android.shared.chat.pub.model.HypeTrainExecution

/**
 * Models a hype train event as one of two closed cases. Approaching wraps a HypeTrainApproaching.
 * Ongoing pairs an event type with its HypeTrainExecution. Because the class is sealed, a when
 * over it can cover both branches without an else. Each case compares and hashes only its wrapped
 * values, so two events built from equal payloads are equal.
 */
sealed class HypeTrainEvent {
    class Approaching(val approaching: HypeTrainApproaching) : HypeTrainEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Approaching) return false

            if (approaching != other.approaching) return false

            return true
        }

        override fun hashCode(): Int {
            return approaching.hashCode()
        }

        override fun toString(): String {
            return "Approaching(approaching=$approaching)"
        }
    }
    class Ongoing(val eventType: HypeTrainEventType, val execution: HypeTrainExecution) : HypeTrainEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Ongoing) return false

            if (eventType != other.eventType) return false
            if (execution != other.execution) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash is 31 times the event type's hash plus the execution's hash, which uses the
            // same two fields that equals checks.
            var result = eventType.hashCode()
            result = 31 * result + execution.hashCode()
            return result
        }

        override fun toString(): String {
            return "Ongoing(eventType=$eventType, execution=$execution)"
        }
    }
}
