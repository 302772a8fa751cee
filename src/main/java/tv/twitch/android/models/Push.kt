/*
 * Defines Push as a parentless NavTag marked NavRoot with one child, GenericCategory, whose parent
 * is the Push object. Both parcel as a single marker int, which the CREATOR reads and drops before
 * returning the same singleton.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object Push : NavTag(null, "push"), NavRoot {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Its path runs from Push through this step, named generic_category.
     */
    @Keep
    object GenericCategory : NavTag(Push, "generic_category") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GenericCategory> = object : Parcelable.Creator<GenericCategory> {
            override fun createFromParcel(parcel: Parcel): GenericCategory {
                parcel.readInt()
                return GenericCategory
            }

            override fun newArray(size: Int): Array<GenericCategory?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Push> = object : Parcelable.Creator<Push> {
        override fun createFromParcel(parcel: Parcel): Push {
            // Consumes the marker so later reads stay aligned.
            parcel.readInt()
            return Push
        }

        override fun newArray(size: Int): Array<Push?> {
            return arrayOfNulls(size)
        }
    }
}
