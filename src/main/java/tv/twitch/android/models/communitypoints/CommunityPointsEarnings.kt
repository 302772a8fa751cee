/*
 * Carries a list of earn-type item models and a subscriber multiplier through an Android Parcel.
 * writeToParcel writes the item count, then each item, then the multiplier, and createFromParcel
 * reads them back in exactly that order, so the two methods must change together.
 */
package tv.twitch.android.models.communitypoints

import android.os.Parcel
import android.os.Parcelable

data class CommunityPointsEarnings(
    var gainItemModels: MutableList<EarnTypeItemModel> = mutableListOf(),
    var subscriberMultiplier: Double = 0.0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells createFromParcel how many items to read before it reaches the
        // multiplier.
        parcel.writeInt(gainItemModels.count())
        for (i in gainItemModels) {
            i.writeToParcel(parcel,flags)
        }
        parcel.writeDouble(subscriberMultiplier)
    }

    companion object CREATOR : Parcelable.Creator<CommunityPointsEarnings> {
        override fun createFromParcel(parcel: Parcel): CommunityPointsEarnings {
            val itemCount = parcel.readInt()
            val list = mutableListOf<EarnTypeItemModel>()
            for (i in 0 until itemCount) {
                list.add(EarnTypeItemModel.createFromParcel(parcel))
            }

            // The multiplier is read only after every item, matching the write order.
            return CommunityPointsEarnings(
                    list,
                    parcel.readDouble()
            )
        }
        override fun newArray(size: Int): Array<CommunityPointsEarnings?> {
            return arrayOfNulls(size)
        }
    }
}
