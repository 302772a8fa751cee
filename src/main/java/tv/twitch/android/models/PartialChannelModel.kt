/*
 * Minimal mutable channel record that implements ChannelInfo and is parcelled field by field.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.channel.ChannelInfo

class PartialChannelModel(
        override var id: Int,
        override var displayName: String,
        override var name: String,
        override var game: String?,
        override var isPartner: Boolean) : ChannelInfo {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the read order in createFromParcel, and the Boolean travels
     * as the int 1 or 0.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(id)
        out.writeString(displayName)
        out.writeString(name)
        out.writeString(game)
        out.writeInt(if (isPartner) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PartialChannelModel> = object : Parcelable.Creator<PartialChannelModel> {
            override fun createFromParcel(parcel: Parcel): PartialChannelModel {
                // Display name and name are asserted non-null on read, while game may come back
                // null; any nonzero int restores isPartner as true.
                return PartialChannelModel(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readInt() != 0)
            }

            override fun newArray(i: Int): Array<PartialChannelModel?> {
                return arrayOfNulls(i)
            }
        }
    }
}
