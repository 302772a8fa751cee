/*
 * Writes a ViewInfo, or null, to a parcel and reads it back. A presence flag comes first, then the
 * URL, x, y, width and height. The creator must read them in that same order, so both sides change
 * together.
 */
package tv.twitch.android.feature.theatre.common

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelWrapper

/**
 * The Parcelable wrapper that Parcels.wrap and Parcels.unwrap look up for [ViewInfo]. The cache
 * signature is not written: after a restore the thumbnail is looked up by its URL alone.
 */
class `ViewInfo$$Parcelable`(private val viewInfo: ViewInfo?) : Parcelable, ParcelWrapper<ViewInfo> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 stands for null and nothing else is written after it; createFromParcel then rebuilds a
        // wrapper of null.
        parcel.writeInt(if (viewInfo == null) 0 else 1)
        viewInfo ?: return
        parcel.writeString(viewInfo.thumbnailUrl)
        parcel.writeInt(viewInfo.x)
        parcel.writeInt(viewInfo.y)
        parcel.writeInt(viewInfo.width)
        parcel.writeInt(viewInfo.height)
    }

    override fun getParcel(): ViewInfo? = viewInfo

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ViewInfo$$Parcelable`> = object : Parcelable.Creator<`ViewInfo$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `ViewInfo$$Parcelable` {
                if (parcel.readInt() == 0) return `ViewInfo$$Parcelable`(null)
                // Kotlin evaluates named arguments in the order they are written, so these reads
                // follow the write order.
                return `ViewInfo$$Parcelable`(
                    ViewInfo(
                        thumbnailUrl = parcel.readString(),
                        x = parcel.readInt(),
                        y = parcel.readInt(),
                        width = parcel.readInt(),
                        height = parcel.readInt()
                    )
                )
            }

            override fun newArray(size: Int): Array<`ViewInfo$$Parcelable`?> = arrayOfNulls(size)
        }
    }
}
