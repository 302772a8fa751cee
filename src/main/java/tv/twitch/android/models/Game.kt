/*
 * Defines a "game" navigation tag with no parent and three child tags, "clips", "live" and
 * "videos", each passing Game to NavTag as its parent. Every tag is a singleton that writes a
 * single int to a parcel. Reading it back consumes that int and returns the same singleton, so the
 * tag is still equal by reference to its object after a parcel round trip.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The navigation tags of a game's (category's) pages: its live channels, clips and videos.
 */
@Keep
object Game : NavTag(null, "game"), NavIntermediateStep {
    /**
     * The int carries no state. createFromParcel reads it back only to keep the parcel position
     * aligned, because the object itself is the whole value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @Keep
    object Clips : NavTag(Game, "clips") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Clips> = object : Parcelable.Creator<Clips> {
            override fun createFromParcel(parcel: Parcel): Clips {
                parcel.readInt()
                // Returns the existing object rather than a new instance, so a restored tag still
                // matches Clips by reference.
                return Clips
            }

            override fun newArray(size: Int): Array<Clips?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object Live : NavTag(Game, "live") {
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
    object Videos : NavTag(Game, "videos") {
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

    @JvmField
    val CREATOR: Parcelable.Creator<Game> = object : Parcelable.Creator<Game> {
        override fun createFromParcel(parcel: Parcel): Game {
            parcel.readInt()
            // Same pattern as the child tags: consume the placeholder int, then hand back the
            // singleton.
            return Game
        }

        override fun newArray(size: Int): Array<Game?> {
            return arrayOfNulls(size)
        }
    }
}
