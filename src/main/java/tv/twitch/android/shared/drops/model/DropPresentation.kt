/*
 * Pairs a drop's current DropItemChange with its DropObject, with equality and hashing written by
 * hand over exactly those two fields.
 */
package tv.twitch.android.shared.drops.model

import tv.twitch.android.shared.drops.pub.models.DropItemChange
import tv.twitch.android.shared.drops.pub.models.DropObject

class DropPresentation(
    val change: DropItemChange,
    val dropObject: DropObject
) {
    /**
     * Two presentations are equal only when both change and dropObject are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropPresentation) return false

        if (change != other.change) return false
        if (dropObject != other.dropObject) return false

        return true
    }

    override fun hashCode(): Int {
        var result = change.hashCode()
        // Folds the same two fields that equals compares, so equal objects always hash alike.
        result = 31 * result + dropObject.hashCode()
        return result
    }

    override fun toString(): String {
        return "DropPresentation(change=$change, dropObject=$dropObject)"
    }
}
