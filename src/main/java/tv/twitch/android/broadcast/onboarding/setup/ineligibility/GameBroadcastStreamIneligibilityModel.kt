/*
 * Carries a localized ineligibility message plus the link URLs to embed in it, and makes the pair
 * Parcelable so it can be passed in a Bundle.
 */
package tv.twitch.android.broadcast.onboarding.setup.ineligibility

import android.os.Parcel
import android.os.Parcelable

data class GameBroadcastStreamIneligibilityModel(
        val localizedMessage: String,
        val links: List<String>
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; the !! makes a null string or
     * list throw on restore.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localizedMessage)
        parcel.writeStringList(links)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GameBroadcastStreamIneligibilityModel> {
        override fun createFromParcel(parcel: Parcel): GameBroadcastStreamIneligibilityModel = GameBroadcastStreamIneligibilityModel(parcel)
        override fun newArray(size: Int): Array<GameBroadcastStreamIneligibilityModel?> = arrayOfNulls(size)
    }
}
