/*
 * Holds a sub notice's sender and channel fields with hand-written value equality, a matching
 * hashCode and a readable toString.
 */
package tv.twitch.android.shared.chat.pub.model

class DebugSubNotice(val senderDisplayName: String, val senderUserId: Int, val senderLogin: String, val channelId: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DebugSubNotice) return false

        // Two notices are equal only when all four fields match, so the same sender in another
        // channel compares unequal.
        if (senderDisplayName != other.senderDisplayName) return false
        if (senderUserId != other.senderUserId) return false
        if (senderLogin != other.senderLogin) return false
        if (channelId != other.channelId) return false

        return true
    }

    /**
     * Every field is non-null, so no null fallback is needed. Int fields are added directly after
     * each multiply by 31.
     */
    override fun hashCode(): Int {
        var result = senderDisplayName.hashCode()
        result = 31 * result + senderUserId
        result = 31 * result + senderLogin.hashCode()
        result = 31 * result + channelId
        return result
    }

    override fun toString(): String {
        return "DebugSubNotice(senderDisplayName=$senderDisplayName, senderUserId=$senderUserId, senderLogin=$senderLogin, channelId=$channelId)"
    }
}
