/*
 * Defines the events a seekable overlay reports: a manual seek to a position with its trigger,
 * touch tracking start and stop, replay, progress updates and a muted-segment flag. The variants
 * that carry values implement equals, hashCode and toString by field value, so two events with the
 * same fields compare equal. The variants without values are singletons.
 */
package tv.twitch.android.shared.player.overlay.seekable

import tv.twitch.android.models.player.SeekTrigger

sealed class SeekableOverlayEvents {
    class ManualSeekToPos(val positionSec: Int, val seekTrigger: SeekTrigger) : SeekableOverlayEvents() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ManualSeekToPos) return false

            if (positionSec != other.positionSec) return false
            if (seekTrigger != other.seekTrigger) return false

            return true
        }

        /**
         * Combines the fields the way equals compares them, so equal events hash alike. For
         * example, positionSec 5 gives 31 * 5 + seekTrigger.hashCode().
         */
        override fun hashCode(): Int {
            var result = positionSec
            result = 31 * result + seekTrigger.hashCode()
            return result
        }

        override fun toString(): String {
            return "ManualSeekToPos(positionSec=$positionSec, seekTrigger=$seekTrigger)"
        }
    }

    object StopTrackingTouch : SeekableOverlayEvents()
    object StartTrackingTouch : SeekableOverlayEvents()
    object Replay : SeekableOverlayEvents()
    object ProgressUpdated : SeekableOverlayEvents()
    class MutedSegment(val isMutedSegment: Boolean) : SeekableOverlayEvents() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MutedSegment) return false

            if (isMutedSegment != other.isMutedSegment) return false

            return true
        }

        override fun hashCode(): Int {
            return isMutedSegment.hashCode()
        }

        override fun toString(): String {
            return "MutedSegment(isMutedSegment=$isMutedSegment)"
        }
    }
}
