/*
 * Lists the kinds of watch-party item and parcels each constant as its name string.
 */
package tv.twitch.android.models.watchparties

import android.os.Parcel
import android.os.Parcelable

enum class WatchPartyItemType : Parcelable {
    UNKNOWN,
    EPISODE,
    MOVIE,
    SEASON,
    SERIES;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<WatchPartyItemType> {
        override fun createFromParcel(source: Parcel): WatchPartyItemType {
            // valueOf throws IllegalArgumentException if the name matches no constant, and !!
            // throws on a null string.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<WatchPartyItemType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WatchPartyItemType> = Creator()
    }

}
