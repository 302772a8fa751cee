/*
 * Describes the image on a user education screen as either an image resource ID or a whole layout
 * resource ID. Both variants are Parcelable and each writes exactly one int.
 */
package tv.twitch.android.models.onboarding

import android.os.Parcel
import android.os.Parcelable

sealed class UserEducationImageType : Parcelable {
    data class Icon(val imageResId: Int) : UserEducationImageType() {
        /**
         * The companion is named CREATOR because Android looks for a Parcelable creator by that
         * name, so each subclass needs its own.
         */
        companion object CREATOR : Parcelable.Creator<Icon> {
            /**
             * This reads back the single int that writeToParcel writes, so the two must stay in
             * matching order and count.
             */
            override fun createFromParcel(parcel: Parcel): Icon {
                return Icon(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Icon?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Flags are ignored because only a plain int is written.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(imageResId)
        }
    }

    data class CustomLayout(val layoutResId: Int) : UserEducationImageType() {
        companion object CREATOR : Parcelable.Creator<CustomLayout> {
            override fun createFromParcel(parcel: Parcel): CustomLayout {
                return CustomLayout(parcel.readInt())
            }

            override fun newArray(size: Int): Array<CustomLayout?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(layoutResId)
        }
    }
}
