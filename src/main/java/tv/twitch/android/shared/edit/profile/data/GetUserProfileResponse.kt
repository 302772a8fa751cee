/*
 * Bundles a user, their hero preset and an optional creator color, made Parcelable by hand.
 * writeToParcel and createFromParcel must keep one field order: user, then preset name, then
 * color.
 */
package tv.twitch.android.shared.edit.profile.data

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.UserModel
import tv.twitch.android.models.profile.HeroPreset

data class GetUserProfileResponse(
    val userModel: UserModel,
    val heroPreset: HeroPreset,
    val creatorColorInt: Int?
) :
    Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeParcelable(userModel, flags)
        writeString(heroPreset.name)
        // Presence flag first, then the value when present
        if (creatorColorInt == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Example: color 255 is written as the ints 1 and 255, while null is a single 0, which
            // createFromParcel reads back as null.
            writeInt(creatorColorInt)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<GetUserProfileResponse> {
        override fun createFromParcel(parcel: Parcel) = GetUserProfileResponse(
            parcel.readParcelable(GetUserProfileResponse::class.java.classLoader),
            HeroPreset.valueOf(parcel.readString()),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<GetUserProfileResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetUserProfileResponse> = Creator()
    }
}
