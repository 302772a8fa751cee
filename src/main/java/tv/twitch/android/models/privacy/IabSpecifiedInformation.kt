/*
 * Describes one IAB-specified item and writes it to an Android Parcel by hand; Creator rebuilds it
 * by reading the fields in the exact order writeToParcel writes them.
 */
package tv.twitch.android.models.privacy

import android.os.Parcel
import android.os.Parcelable

data class IabSpecifiedInformation(
    val id: String,
    val name: String,
    val description: String,
    val illustrations: List<String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(description)
        // A new field must be written here and read at the same position in createFromParcel.
        out.writeStringList(illustrations)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IabSpecifiedInformation> = Creator()
    }

    class Creator : Parcelable.Creator<IabSpecifiedInformation> {
        override fun createFromParcel(parcel: Parcel): IabSpecifiedInformation {
            // Each !! throws if the parcel holds null where a value is expected.
            return IabSpecifiedInformation(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<IabSpecifiedInformation?> {
            return arrayOfNulls(size)
        }
    }
}
