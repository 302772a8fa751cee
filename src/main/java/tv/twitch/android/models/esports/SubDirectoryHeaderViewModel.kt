/*
 * Holds a header's title, optional subtitle and box art URL so it can travel in a Parcel.
 * writeToParcel and CREATOR must keep the same field order: title, subtitle, then URL.
 */
package tv.twitch.android.models.esports

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class SubDirectoryHeaderViewModel(
    val title: CharSequence,
    val subtitle: CharSequence?,
    val boxArtUrl: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // TextUtils writes the CharSequence together with its styling spans, which writeString
        // would lose.
        TextUtils.writeToParcel(title, parcel, i)
        TextUtils.writeToParcel(subtitle, parcel, i)
        parcel.writeString(boxArtUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubDirectoryHeaderViewModel> {
            override fun newArray(size: Int) = arrayOfNulls<SubDirectoryHeaderViewModel>(size)
            // CHAR_SEQUENCE_CREATOR can return null, which suits the nullable subtitle.
            override fun createFromParcel(source: Parcel) =
                SubDirectoryHeaderViewModel(
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    source.readString()
                )
        }
    }
}
