/*
 * Feed tags: the Feed root with Clips, Live and LiveFollowing under it. Each is a singleton that
 * passes Feed and its name to NavTag.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object Feed : NavTag(null, "feed"), NavRoot {
    /**
     * Writes the int 1 and nothing else, so createFromParcel must read exactly one int to stay in
     * step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @Keep
    object Clips : NavTag(Feed, "clips") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Clips> = object : Parcelable.Creator<Clips> {
            override fun createFromParcel(parcel: Parcel): Clips {
                parcel.readInt()
                return Clips
            }

            override fun newArray(size: Int): Array<Clips?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Live and LiveFollowing are separate sibling tags, told apart only by their name strings.
     */
    @Keep
    object Live : NavTag(Feed, "live") {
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
    object LiveFollowing : NavTag(Feed, "live_following") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LiveFollowing> = object : Parcelable.Creator<LiveFollowing> {
            override fun createFromParcel(parcel: Parcel): LiveFollowing {
                // The singleton is returned after the read, so a tag taken from a Parcel is the
                // same object as the one put in.
                parcel.readInt()
                return LiveFollowing
            }

            override fun newArray(size: Int): Array<LiveFollowing?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Feed> = object : Parcelable.Creator<Feed> {
        override fun createFromParcel(parcel: Parcel): Feed {
            parcel.readInt()
            return Feed
        }

        override fun newArray(size: Int): Array<Feed?> {
            return arrayOfNulls(size)
        }
    }
}
