/*
 * Pairs a private id with a numeric level value, and both fields count for equality, hashing and
 * toString.
 */
package tv.twitch.android.shared.chat.pub.model

class HypeTrainCompletedLevel constructor(private val id: String, val levelValue: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HypeTrainCompletedLevel) return false

        // Two levels with the same levelValue but different ids are unequal, even though only
        // levelValue is publicly readable.
        if (id != other.id) return false
        if (levelValue != other.levelValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + levelValue
        return result
    }

    override fun toString(): String {
        return "HypeTrainCompletedLevel(id=$id, levelValue=$levelValue)"
    }
}
