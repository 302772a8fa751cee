/*
 * Holds a censored message's original text together with the chat filters it triggered, and can be
 * passed through an Android Parcel. Equality and hashing combine both fields. Parceling writes the
 * string first, then lets ChatFiltersTriggered append its own fields to the same parcel, so
 * reading must follow that order.
 */
package tv.twitch.android.shared.chat.pub.model.messages

import android.os.Parcel
import android.os.Parcelable

class CensoredMessageTrackingInfo(val originalMessagePart: String, val chatFiltersTriggered: ChatFiltersTriggered) :
    Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CensoredMessageTrackingInfo) {
            return false
        }
        if (originalMessagePart != other.originalMessagePart) {
            return false
        }
        if (chatFiltersTriggered != other.chatFiltersTriggered) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = 31 * originalMessagePart.hashCode() + chatFiltersTriggered.hashCode()

    override fun toString(): String = "CensoredMessageTrackingInfo(" +
        "originalMessagePart=$originalMessagePart, chatFiltersTriggered=$chatFiltersTriggered)"

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(originalMessagePart)
        chatFiltersTriggered.writeToParcel(out, i)
    }

    companion object CREATOR : Parcelable.Creator<CensoredMessageTrackingInfo> {
        /**
         * Reads the fields in the order they were written; the non-null assertion throws if the
         * parcel holds a null string.
         */
        override fun createFromParcel(parcel: Parcel) =
            CensoredMessageTrackingInfo(parcel.readString()!!, ChatFiltersTriggered.CREATOR.createFromParcel(parcel))

        override fun newArray(i: Int): Array<CensoredMessageTrackingInfo?> = arrayOfNulls(i)
    }
}
