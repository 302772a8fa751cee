/*
 * Enumerates watch party states, reports which ones count as online, and parcels a state by its
 * enum name so that valueOf can rebuild it when reading back.
 */
package tv.twitch.android.models.watchparties

import android.os.Parcel
import android.os.Parcelable

enum class WatchPartyState(val state: String) : Parcelable {
    UNKNOWN("UNKNOWN"),
    HYPE_IN("HYPE_IN"),
    IN_PROGRESS("IN_PROGRESS"),
    OFFLINE("OFFLINE");

    fun isOnline(): Boolean {
        return when (this) {
            HYPE_IN, IN_PROGRESS -> true
            OFFLINE, UNKNOWN -> false
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WatchPartyState> = object : Parcelable.Creator<WatchPartyState> {
            override fun createFromParcel(parcel: Parcel): WatchPartyState {
                // Reads back the name written by writeToParcel; a null string fails the !! check,
                // and an unknown name makes valueOf throw.
                return WatchPartyState.valueOf(parcel.readString()!!)
            }
            override fun newArray(size: Int): Array<WatchPartyState?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Matches on the state field rather than the enum name; first throws
         * NoSuchElementException when no constant matches.
         */
        fun fromString(stateString: String): WatchPartyState {
            return WatchPartyState.values().first { value ->
                value.state == stateString
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }
}
