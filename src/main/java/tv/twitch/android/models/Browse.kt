/*
 * Navigation tags for the browse area, all singletons: Browse, with Games and Popular under it and
 * Top under Games. Each passes its enclosing object and a name string to NavTag. Each one parcels
 * as a single int and unparcels back to the same object.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object Browse : NavTag(null, "browse"), NavRoot {
    /**
     * Writes the int 1 as the whole payload, since there is no state to save.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @Keep
    object Games : NavTag(Browse, "games") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @Keep
        object Top : NavTag(Browse.Games, "top") {
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Top> = object : Parcelable.Creator<Top> {
                override fun createFromParcel(parcel: Parcel): Top {
                    // The int is read and dropped so the parcel position matches what
                    // writeToParcel wrote. The singleton itself is returned, which keeps identity
                    // across parceling.
                    parcel.readInt()
                    return Top
                }

                override fun newArray(size: Int): Array<Top?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Games> = object : Parcelable.Creator<Games> {
            override fun createFromParcel(parcel: Parcel): Games {
                parcel.readInt()
                return Games
            }

            override fun newArray(size: Int): Array<Games?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object Popular : NavTag(Browse, "popular") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Popular> = object : Parcelable.Creator<Popular> {
            override fun createFromParcel(parcel: Parcel): Popular {
                parcel.readInt()
                return Popular
            }

            override fun newArray(size: Int): Array<Popular?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Browse> = object : Parcelable.Creator<Browse> {
        override fun createFromParcel(parcel: Parcel): Browse {
            parcel.readInt()
            return Browse
        }

        override fun newArray(size: Int): Array<Browse?> {
            return arrayOfNulls(size)
        }
    }
}
