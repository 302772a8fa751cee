/*
 * A parcelable wrapper for a game shown during onboarding, with a mutable selection flag. The
 * secondary constructor copies a GameModel's id, names and box art URL and always starts
 * unselected. The parcel has no field names, so writeToParcel and CREATOR must keep the same
 * order: flag, id, name, cover URL, display name.
 */
package tv.twitch.android.models.onboarding

import android.os.Parcel
import android.os.Parcelable

import tv.twitch.android.models.GameModel

data class OnboardingGameWrapper(
    var isSelected: Boolean = false,
    val id: Long = 0,
    val name: String = "",
    val coverUrl: String? = null,
    val displayName: String = "") : Parcelable {

    constructor(gameModel: GameModel): this (
            false,
            gameModel.id,
            gameModel.name,
            gameModel.boxArtUrl,
            gameModel.displayName
            )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is written as 1 or 0, and reading treats any non-zero int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(coverUrl)
        parcel.writeString(displayName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingGameWrapper> = object : Parcelable.Creator<OnboardingGameWrapper> {
            // The !! on name and displayName holds because both are non-null properties, so
            // writeToParcel never stores null for them.
            override fun createFromParcel(parcel: Parcel) = OnboardingGameWrapper(
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<OnboardingGameWrapper?> = arrayOfNulls(size)
        }
    }
}
