/*
 * Carries the stream's language, category and title, and writes them into a Parcel by hand so the
 * summary can be passed through Android bundles and intents.
 */
package tv.twitch.android.shared.creator.stream.info

import android.os.Parcel
import android.os.Parcelable

data class StreamInfoSummary(
    val broadcasterLanguage: String,
    val categoryBoxArtUrl: String?,
    val categoryId: String?,
    val categoryName: String,
    val streamTitle: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The fields are written in a fixed order, and createFromParcel must read them back in exactly
     * the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(broadcasterLanguage)
        out.writeString(categoryBoxArtUrl)
        out.writeString(categoryId)
        out.writeString(categoryName)
        out.writeString(streamTitle)
    }

    class Creator : Parcelable.Creator<StreamInfoSummary> {
        /**
         * Language, category name and title are asserted non-null, so a null in those positions
         * throws NullPointerException; box art URL and category id stay nullable.
         */
        override fun createFromParcel(parcel: Parcel): StreamInfoSummary {
            return StreamInfoSummary(
                broadcasterLanguage = parcel.readString()!!,
                categoryBoxArtUrl = parcel.readString(),
                categoryId = parcel.readString(),
                categoryName = parcel.readString()!!,
                streamTitle = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<StreamInfoSummary?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StreamInfoSummary> = Creator()
    }
}
