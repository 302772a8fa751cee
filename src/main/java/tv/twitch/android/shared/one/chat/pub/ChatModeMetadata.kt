/*
 * Lists the chat layout modes as a `Parcelable` enum, each carrying the string sent to tracking. A
 * value is parcelled as its constant name and restored with `valueOf`.
 */
package tv.twitch.android.shared.one.chat.pub

import android.os.Parcel
import android.os.Parcelable

enum class ChatModeMetadata(val trackingString: String) : Parcelable {
    NoChat("null"),
    ColumnChat("column_chat"),
    OneChatExpanded("one_chat_expanded"),
    OneChatCompact("one_chat_compact");

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatModeMetadata> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<ChatModeMetadata> {
        override fun createFromParcel(parcel: Parcel): ChatModeMetadata {
            // Throws if the parcel holds null or a name that matches no constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ChatModeMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
