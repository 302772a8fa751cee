/*
 * Defines Social as a parentless NavTag marked NavRoot with a single child, Whispers, whose parent
 * is the Social object. Each parcels as one marker int, and each CREATOR reads it and returns the
 * same singleton.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object Social : NavTag(null, "social"), NavRoot {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Because its parent is the Social object, a Whispers tag always sits under Social.
     */
    @Keep
    object Whispers : NavTag(Social, "whispers") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Whispers> = object : Parcelable.Creator<Whispers> {
            override fun createFromParcel(parcel: Parcel): Whispers {
                parcel.readInt()
                return Whispers
            }

            override fun newArray(size: Int): Array<Whispers?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Social> = object : Parcelable.Creator<Social> {
        override fun createFromParcel(parcel: Parcel): Social {
            // Reading the int keeps the parcel aligned.
            parcel.readInt()
            return Social
        }

        override fun newArray(size: Int): Array<Social?> {
            return arrayOfNulls(size)
        }
    }
}
