/*
 * Explore tags: the Explore root and five singletons under it (Categories, CategoryClips,
 * CategoryLiveChannels, CategoryVideos and LiveChannels), each passing Explore and its own name to
 * NavTag. Every tag writes the int 1 to a Parcel, and its CREATOR reads that int and returns the
 * same object.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object Explore : NavTag(null, "explore"), NavRoot {
    /**
     * The int is the whole payload, because these tags hold no fields of their own to write.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @Keep
    object Categories : NavTag(Explore, "categories") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Categories> = object : Parcelable.Creator<Categories> {
            override fun createFromParcel(parcel: Parcel): Categories {
                parcel.readInt()
                return Categories
            }

            override fun newArray(size: Int): Array<Categories?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * CategoryClips, CategoryLiveChannels and CategoryVideos share the category_ name prefix, but
     * they are siblings, all with Explore as the enclosing tag.
     */
    @Keep
    object CategoryClips : NavTag(Explore, "category_clips") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryClips> = object : Parcelable.Creator<CategoryClips> {
            override fun createFromParcel(parcel: Parcel): CategoryClips {
                // Reads exactly the one int that was written, then returns the CategoryClips
                // singleton rather than a new object.
                parcel.readInt()
                return CategoryClips
            }

            override fun newArray(size: Int): Array<CategoryClips?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object CategoryLiveChannels : NavTag(Explore, "category_live_channels") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryLiveChannels> = object : Parcelable.Creator<CategoryLiveChannels> {
            override fun createFromParcel(parcel: Parcel): CategoryLiveChannels {
                parcel.readInt()
                return CategoryLiveChannels
            }

            override fun newArray(size: Int): Array<CategoryLiveChannels?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object CategoryVideos : NavTag(Explore, "category_videos") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryVideos> = object : Parcelable.Creator<CategoryVideos> {
            override fun createFromParcel(parcel: Parcel): CategoryVideos {
                parcel.readInt()
                return CategoryVideos
            }

            override fun newArray(size: Int): Array<CategoryVideos?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * LiveChannels sits directly under Explore, next to CategoryLiveChannels, and differs from it
     * only in its name string.
     */
    @Keep
    object LiveChannels : NavTag(Explore, "live_channels") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LiveChannels> = object : Parcelable.Creator<LiveChannels> {
            override fun createFromParcel(parcel: Parcel): LiveChannels {
                parcel.readInt()
                return LiveChannels
            }

            override fun newArray(size: Int): Array<LiveChannels?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Explore> = object : Parcelable.Creator<Explore> {
        override fun createFromParcel(parcel: Parcel): Explore {
            parcel.readInt()
            return Explore
        }

        override fun newArray(size: Int): Array<Explore?> {
            // Returns a null-filled array of the requested length, e.g. size 3 gives three nulls.
            return arrayOfNulls(size)
        }
    }
}
