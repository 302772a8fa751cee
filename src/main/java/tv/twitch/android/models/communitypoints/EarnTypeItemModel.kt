package tv.twitch.android.models.communitypoints

import android.os.Parcel
import android.os.Parcelable

/**
 * One way of earning channel points: the points it gives (or, for subscriptions, the extra
 * multiplier) and the period until it is available again.
 */
data class EarnTypeItemModel(
    val earnType: EarnType,
    val gainAmount: Int,
    val multiplierAmount: Double? = null,
    val periodUntilAvailable: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(earnType.name)
        parcel.writeInt(gainAmount)
        parcel.writeValue(multiplierAmount)
        parcel.writeValue(periodUntilAvailable)
    }

    companion object CREATOR : Parcelable.Creator<EarnTypeItemModel> {
        override fun createFromParcel(parcel: Parcel): EarnTypeItemModel =
            EarnTypeItemModel(
                EarnType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readValue(Int::class.java.classLoader) as Int?
            )

        override fun newArray(size: Int): Array<EarnTypeItemModel?> = arrayOfNulls(size)
    }
}
