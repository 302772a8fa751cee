/*
 * Holds one Q&A session as parsed by Gson from a pubsub payload, with setters private so only
 * deserialization fills it. Equality and hashing cover all four fields, so two payloads for the
 * same session compare equal only when id, channel, prompt and status all match.
 */
package tv.twitch.android.shared.qna.network.pubsub

import com.google.gson.annotations.SerializedName

class QnaPubsubSession {
    /**
     * Gson fills these lateinit fields by reflection; if the key is absent, reading the property,
     * including inside equals, hashCode or toString, throws UninitializedPropertyAccessException.
     */
    @SerializedName("id")
    lateinit var id: String
        private set
    /**
     * Private with no getter, so it is used only by equals, hashCode and toString.
     */
    @SerializedName("channel_id")
    private lateinit var channelId: String
    @SerializedName("prompt")
    lateinit var prompt: String
        private set
    @SerializedName("status")
    var status: QnaSessionPubsubStatus? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QnaPubsubSession) return false
        if (id != other.id) return false
        if (channelId != other.channelId) return false
        if (prompt != other.prompt) return false
        return status == other.status
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + prompt.hashCode()
        // A missing status adds 0, so two sessions lacking status hash alike.
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "QnaPubsubSession(id=$id, channelId=$channelId, prompt=$prompt, status=$status)"
    }

}
