/*
 * Wraps one whisper message as a chat message and carries it across Parcels. The getters expose
 * the constructor fields, with badges and tokens returned as new mutable copies and the action,
 * deleted and system flags fixed at false. writeToParcel writes the fields in a fixed order, with
 * each list preceded by its size. Creator reads them back in that same order, so any change to one
 * side must be mirrored in the other.
 */
package tv.twitch.android.provider.social.model

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.chat.MessageBadge
import tv.twitch.android.shared.chat.pub.messages.ui.ChatMessageInterface
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken

data class WhisperMessageModel(
    val id: String,
    private val _badges: List<MessageBadge>,
    private val _displayName: String,
    private val _timestampSeconds: Long,
    private val _tokens: List<MessageToken>,
    val _userId: Int,
    private val _userName: String
) : ChatMessageInterface, Parcelable {

    /**
     * Returns a fresh copy on each read, so changing the returned list leaves the stored one
     * untouched.
     */
    override val badges: List<MessageBadge>
        get() = _badges.toMutableList()

    override val displayName: String
        get() = _displayName

    override val isAction: Boolean
        get() = false

    override val isDeleted: Boolean
        get() = false

    override val isSystemMessage: Boolean
        get() = false

    override val timestampSeconds: Long
        get() = _timestampSeconds

    override val tokens: List<MessageToken>
        get() = _tokens.toMutableList()

    override val userId: Int
        get() = _userId

    override val userName: String
        get() = _userName

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The size prefix tells createFromParcel how many badge entries to read; for example, 2
        // badges are written as a 2 followed by two parcelables.
        dest.writeInt(_badges.size)
        for (badge in _badges) {
            dest.writeParcelable(badge, flags)
        }
        dest.writeString(_displayName)
        dest.writeLong(_timestampSeconds)
        dest.writeInt(_tokens.size)
        for (token in _tokens) {
            dest.writeParcelable(token, flags)
        }
        dest.writeInt(_userId)
        dest.writeString(_userName)
    }

    class Creator : Parcelable.Creator<WhisperMessageModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): WhisperMessageModel {
            // The !! throws if the string read back is null; id, displayName and userName were all
            // written from non-null fields.
            val id = source.readString()!!
            val badgesSize = source.readInt()
            val badges = mutableListOf<MessageBadge?>()
            for (i in 0 until badgesSize) {
                badges.add(source.readParcelable(WhisperMessageModel::class.java.classLoader))
            }
            val displayName = source.readString()!!
            val timestamp = source.readLong()
            val tokensSize = source.readInt()
            val tokens = mutableListOf<MessageToken?>()
            for (i in 0 until tokensSize) {
                tokens.add(source.readParcelable(WhisperMessageModel::class.java.classLoader))
            }
            val userId = source.readInt()
            val userName = source.readString()!!
            // Entries are kept as read, like the lists written by writeToParcel
            return WhisperMessageModel(
                id, badges as List<MessageBadge>, displayName, timestamp,
                tokens as List<MessageToken>, userId, userName)
        }

        /**
         * Returns an all-null array of the requested size for the Parcel framework to fill.
         */
        override fun newArray(size: Int): Array<WhisperMessageModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WhisperMessageModel> = Creator()
    }
}
