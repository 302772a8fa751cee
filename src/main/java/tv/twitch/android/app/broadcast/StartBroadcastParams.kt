/*
 * Carries what is needed to start a broadcast (channel id, category name, title, language and an
 * optional archive flag) and writes it into an Android Parcel. writeToParcel and createFromParcel
 * must handle the fields in the same order. The nullable Boolean takes one int when null and two
 * ints when set.
 */
package tv.twitch.android.app.broadcast

import android.os.Parcel
import android.os.Parcelable

data class StartBroadcastParams(
    val channelId: Int,
    val categoryName: String,
    val title: String,
    val broadcastLanguage: String,
    val shouldArchiveVods: Boolean?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(channelId)
        out.writeString(categoryName)
        out.writeString(title)
        out.writeString(broadcastLanguage)
        // A null flag is written alone; otherwise a presence marker followed by the value
        if (shouldArchiveVods == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (shouldArchiveVods) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<StartBroadcastParams> {
        override fun createFromParcel(inParcel: Parcel): StartBroadcastParams {
            // Reads the fields back in write order. If the presence int is 0 the flag becomes
            // null; otherwise a second nonzero int gives true. A null string here makes the !!
            // throw.
            return StartBroadcastParams(
                inParcel.readInt(),
                inParcel.readString()!!,
                inParcel.readString()!!,
                inParcel.readString()!!,
                if (inParcel.readInt() == 0) null else inParcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StartBroadcastParams?> {
            return arrayOfNulls(size)
        }
    }
}
