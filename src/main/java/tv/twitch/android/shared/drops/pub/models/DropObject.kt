/*
 * Holds a drop's ID, image URL and event-based drop models, and compares instances by value across
 * all three.
 */
package tv.twitch.android.shared.drops.pub.models

class DropObject(val id: String, val imageUrl: String, val eventBasedDropModels: List<EventBasedDropModel>) {
    override fun toString(): String {
        return "DropObject(id=$id, imageUrl=$imageUrl, eventBasedDropModels=$eventBasedDropModels)"
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + imageUrl.hashCode()
        // List hashing and equality go element by element in order, so the same models in a
        // different order give unequal objects.
        result = 31 * result + eventBasedDropModels.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropObject) return false

        if (id != other.id) return false
        if (imageUrl != other.imageUrl) return false
        if (eventBasedDropModels != other.eventBasedDropModels) return false

        return true
    }
}
