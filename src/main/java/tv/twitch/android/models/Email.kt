/*
 * Email-sourced tags: the Email root with Clip, LiveUp and Video under it. All are singletons
 * whose parcel form is the single int 1 and whose CREATOR hands back the same object.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object Email : NavTag(null, "email"), NavRoot {
    /**
     * Only the int 1 goes in. A tag with state of its own would need that state written here and
     * read back in its CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Clip, LiveUp and Video each pass Email and a distinct name string to NavTag.
     */
    @Keep
    object Clip : NavTag(Email, "clip") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Clip> = object : Parcelable.Creator<Clip> {
            override fun createFromParcel(parcel: Parcel): Clip {
                parcel.readInt()
                return Clip
            }

            override fun newArray(size: Int): Array<Clip?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object LiveUp : NavTag(Email, "live_up") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LiveUp> = object : Parcelable.Creator<LiveUp> {
            override fun createFromParcel(parcel: Parcel): LiveUp {
                parcel.readInt()
                return LiveUp
            }

            override fun newArray(size: Int): Array<LiveUp?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object Video : NavTag(Email, "video") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Video> = object : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                parcel.readInt()
                return Video
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Email> = object : Parcelable.Creator<Email> {
        override fun createFromParcel(parcel: Parcel): Email {
            parcel.readInt()
            return Email
        }

        // newArray in each CREATOR returns an array of the requested size filled with nulls.
        override fun newArray(size: Int): Array<Email?> {
            return arrayOfNulls(size)
        }
    }
}
