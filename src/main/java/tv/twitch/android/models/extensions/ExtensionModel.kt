/*
 * Describes an extension by id, version, name and optional icon URL, and writes those four strings
 * to a Parcel in that order. The class is open for subclasses that add fields, but this CREATOR
 * always builds a base ExtensionModel.
 */
package tv.twitch.android.models.extensions

import android.os.Parcel
import android.os.Parcelable

open class ExtensionModel(open val id: String, open val version: String, open val name: String, open val iconUrl: String? = null) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(version)
        dest.writeString(name)
        dest.writeString(iconUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtensionModel> {

            // The first three reads use !!, so a null id, version or name in the parcel throws
            // instead of yielding a model.
            override fun createFromParcel(parcel: Parcel): ExtensionModel =
                ExtensionModel(
                    id = parcel.readString()!!,
                    version = parcel.readString()!!,
                    name = parcel.readString()!!,
                    iconUrl = parcel.readString()
                )

            override fun newArray(size: Int): Array<ExtensionModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
