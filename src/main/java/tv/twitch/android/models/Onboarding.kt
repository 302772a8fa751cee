/*
 * Defines onboarding as a parentless NavTag marked NavRoot whose parceled form is one marker int.
 * Reading consumes that int and yields the same singleton, so identity survives the round trip.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object Onboarding : NavTag(null, "onboarding"), NavRoot {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Onboarding> = object : Parcelable.Creator<Onboarding> {
        override fun createFromParcel(parcel: Parcel): Onboarding {
            parcel.readInt()
            return Onboarding
        }

        override fun newArray(size: Int): Array<Onboarding?> {
            return arrayOfNulls(size)
        }
    }
}
