/*
 * Pairs a stream model with optional guest star details and writes both to a Parcel. The stream
 * goes in as a nested Parcelable, followed by an int marker and then, only when present, the
 * details written inline.
 */
package tv.twitch.android.models.streams

import android.os.Parcel
import android.os.Parcelable

data class StreamModelWithGuestStarInfoModel(
    val streamModel: StreamModelBase,
    val guestStarDetailsModel: StreamGuestStarDetailsModel?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(streamModel, flags)
        // A leading int flag marks whether the optional guest star details follow
        if (guestStarDetailsModel != null) {
            dest.writeInt(1)
            guestStarDetailsModel.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<StreamModelWithGuestStarInfoModel> {
        override fun createFromParcel(parcel: Parcel): StreamModelWithGuestStarInfoModel {
            // readParcelable needs a class loader to resolve the concrete StreamModelBase
            // subclass. The !! makes a null stream in the parcel throw.
            val streamModel = parcel.readParcelable<StreamModelBase>(StreamModelWithGuestStarInfoModel::class.java.classLoader)!!
            val guestStarDetailsModel = if (parcel.readInt() == 0) {
                null
            } else {
                // The details are read inline through their CREATOR instead of readParcelable,
                // which mirrors the direct writeToParcel call used when writing.
                StreamGuestStarDetailsModel.CREATOR.createFromParcel(parcel)
            }
            return StreamModelWithGuestStarInfoModel(
                streamModel,
                guestStarDetailsModel
            )
        }

        override fun newArray(size: Int): Array<StreamModelWithGuestStarInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
