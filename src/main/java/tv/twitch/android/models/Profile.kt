/*
 * Defines the Profile navigation tag and five child tabs as singleton NavTags. Profile itself is
 * parentless and marked NavIntermediateStep, and each child names Profile as its parent. Parceling
 * stores only a marker int per tag, and each CREATOR reads it and returns the matching singleton,
 * so identity is kept.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Unlike Following and Theatre, this is an object, so every child shares the same parent instance.
 */
@Keep
object Profile : NavTag(null, "profile"), NavIntermediateStep {
    /**
     * The marker int is never checked on read; it only has to be consumed.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Keep holds each nested object and its CREATOR through code shrinking, since Parcel finds the
     * CREATOR by reflection.
     */
    @Keep
    object Clips : NavTag(Profile, "clips") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        /**
         * JvmField makes CREATOR a static field on Clips itself, which is where Parcel looks for
         * it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Clips> = object : Parcelable.Creator<Clips> {
            override fun createFromParcel(parcel: Parcel): Clips {
                // Reading the int keeps later reads from this parcel aligned with what was
                // written.
                parcel.readInt()
                return Clips
            }

            override fun newArray(size: Int): Array<Clips?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object Home : NavTag(Profile, "home") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Home> = object : Parcelable.Creator<Home> {
            override fun createFromParcel(parcel: Parcel): Home {
                parcel.readInt()
                return Home
            }

            override fun newArray(size: Int): Array<Home?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object Live : NavTag(Profile, "live") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Live> = object : Parcelable.Creator<Live> {
            override fun createFromParcel(parcel: Parcel): Live {
                parcel.readInt()
                return Live
            }

            override fun newArray(size: Int): Array<Live?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object Schedule : NavTag(Profile, "schedule") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Schedule> = object : Parcelable.Creator<Schedule> {
            override fun createFromParcel(parcel: Parcel): Schedule {
                parcel.readInt()
                return Schedule
            }

            override fun newArray(size: Int): Array<Schedule?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Videos, like its siblings, differs only in its name string and its type.
     */
    @Keep
    object Videos : NavTag(Profile, "videos") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Videos> = object : Parcelable.Creator<Videos> {
            override fun createFromParcel(parcel: Parcel): Videos {
                parcel.readInt()
                return Videos
            }

            override fun newArray(size: Int): Array<Videos?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns the same Profile object for every parcel, discarding the marker.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            parcel.readInt()
            return Profile
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }
}
