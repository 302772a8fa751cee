/*
 * Describes whether mature-content gating applies, as one of two variants (not gated, or gated at
 * the stream) that each carry an optional content classification. Both variants write the same
 * parcel layout: an int flag, 0 when the classification is absent, or 1 followed by the
 * classification's own fields. Each variant's Creator reads that flag first and only then the
 * classification, so writing and reading must stay in the same order. Because the bytes never
 * record which variant was written, the reader must use the matching variant's CREATOR.
 */
package tv.twitch.android.models.ads

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import tv.twitch.android.models.contentclassification.ContentClassification

@Keep
sealed class MatureGatingModel : Parcelable {

    /**
     * May be null in either variant; parceling encodes that null as the leading 0 flag.
     */
    abstract val contentClassification: ContentClassification?

    @Keep
    data class NotGated(
        override val contentClassification: ContentClassification?
    ) : MatureGatingModel(), Parcelable {

        /**
         * Describe the kinds of special objects contained in this Parcelable's
         * marshaled representation.
         *
         * @return a bitmask indicating the set of special object types marshaled
         * by the Parcelable.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The flag lets the Creator tell null from a present value; without it the reader
            // could not know whether classification fields follow.
            if (contentClassification == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                contentClassification.writeToParcel(parcel, flags)
            }
        }

        class Creator : Parcelable.Creator<NotGated> {
            override fun createFromParcel(parcel: Parcel): NotGated {
                // Reads the flag and then, only when it is nonzero, lets
                // ContentClassification.CREATOR consume its fields from the same parcel position.
                return NotGated(
                    contentClassification =
                        if (parcel.readInt() == 0) null
                        else ContentClassification.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<NotGated?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<NotGated> = Creator()
        }
    }

    @Keep
    data class StreamGated(
        override val contentClassification: ContentClassification?
    ) : MatureGatingModel(), Parcelable {

        /**
         * Describe the kinds of special objects contained in this Parcelable's
         * marshaled representation.
         *
         * @return a bitmask indicating the set of special object types marshaled
         * by the Parcelable.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same layout as NotGated: 0 for null, or 1 followed by the classification.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (contentClassification == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                contentClassification.writeToParcel(parcel, flags)
            }
        }

        class Creator : Parcelable.Creator<StreamGated> {
            override fun createFromParcel(parcel: Parcel): StreamGated {
                return StreamGated(
                    contentClassification =
                        if (parcel.readInt() == 0) null
                        else ContentClassification.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<StreamGated?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<StreamGated> = Creator()
        }
    }
}
