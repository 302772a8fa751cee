/*
 * Wraps a pubsub session and the message's timestamp, compared field by field for equality.
 */
package tv.twitch.android.shared.qna.network.pubsub

import com.google.gson.annotations.SerializedName

class QnaSessionData {
    @SerializedName("session")
    var session: QnaPubsubSession? = null
        private set

    /**
     * The timestamp stays the raw string, so equality is textual: the same instant written in two
     * different formats compares unequal.
     */
    @SerializedName("timestamp")
    private lateinit var timestampIso8601: String
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QnaSessionData) return false
        if (session != other.session) return false
        if (timestampIso8601 != other.timestampIso8601) return false
        return true
    }

    override fun hashCode(): Int {
        // A null session hashes as 0 before the timestamp is folded in with the factor 31.
        var result = session?.hashCode() ?: 0
        result = 31 * result + timestampIso8601.hashCode()
        return result
    }

    override fun toString(): String {
        return "QnaSessionData(session=$session, timestampIso8601=$timestampIso8601)"
    }

}
