/*
 * Holds raider details with value-style equals, hashCode and toString written out by hand, and
 * three of the four fields are nullable.
 */
package tv.twitch.android.shared.chat.pub.model

class DebugRaider(val displayName: String?, val id: Int, val login: String?, val profileImageURL: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DebugRaider) return false

        if (displayName != other.displayName) return false
        if (id != other.id) return false
        if (login != other.login) return false
        if (profileImageURL != other.profileImageURL) return false

        return true
    }

    /**
     * A null field contributes 0. For example, id 5 with every string null gives 5, then 31*5=155,
     * then 31*155=4805.
     */
    override fun hashCode(): Int {
        var result = displayName?.hashCode() ?: 0
        result = 31 * result + id
        result = 31 * result + (login?.hashCode() ?: 0)
        result = 31 * result + (profileImageURL?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DebugRaider(displayName=$displayName, id=$id, login=$login, profileImageURL=$profileImageURL)"
    }
}
