/*
 * Defines the Following navigation tag and its Channels subtree as Parcelable NavTags. Every
 * writeToParcel writes a single 1, and every CREATOR reads that int back and discards it, so no
 * field crosses the parcel. The singleton objects come back as the same instance, while Following,
 * being a class, comes back as a new instance. The parent passed to NavTag forms the tree:
 * Following has none, Channels hangs under a fresh Following, and the seven Channels children hang
 * under the Channels object.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A class rather than an object, so each Following() is a distinct instance. That includes the one
 * every CREATOR call returns and the one built as the parent of Channels. It has a null parent and
 * is marked NavRoot.
 */
@Keep
class Following : NavTag(null, "following"), NavRoot {
    /**
     * The int only gives the parcel some content; its value is never checked when read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Its parent is a new Following built when this object initializes, not an instance shared
     * with anything else.
     */
    @Keep
    object Channels : NavTag(Following(), "channels") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @Keep
        object ContinueWatching : NavTag(Following.Channels, "continue_watching") {
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            /**
             * JvmField exposes CREATOR as a static field, which is where Android's parcel
             * machinery looks for a Parcelable's creator.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ContinueWatching> = object : Parcelable.Creator<ContinueWatching> {
                override fun createFromParcel(parcel: Parcel): ContinueWatching {
                    // Consumes the int written by writeToParcel so the parcel's read position
                    // stays aligned for whatever follows. The result is always the singleton.
                    parcel.readInt()
                    return ContinueWatching
                }

                override fun newArray(size: Int): Array<ContinueWatching?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Like every Channels child, it names Following.Channels as its parent, so its path runs
         * through Channels to Following.
         */
        @Keep
        object FeaturedClips : NavTag(Following.Channels, "featured_clips") {
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<FeaturedClips> = object : Parcelable.Creator<FeaturedClips> {
                override fun createFromParcel(parcel: Parcel): FeaturedClips {
                    parcel.readInt()
                    return FeaturedClips
                }

                override fun newArray(size: Int): Array<FeaturedClips?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @Keep
        object Games : NavTag(Following.Channels, "games") {
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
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
        object LiveRecs : NavTag(Following.Channels, "live_recs") {
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<LiveRecs> = object : Parcelable.Creator<LiveRecs> {
                override fun createFromParcel(parcel: Parcel): LiveRecs {
                    parcel.readInt()
                    return LiveRecs
                }

                override fun newArray(size: Int): Array<LiveRecs?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @Keep
        object Online : NavTag(Following.Channels, "online") {
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Online> = object : Parcelable.Creator<Online> {
                override fun createFromParcel(parcel: Parcel): Online {
                    parcel.readInt()
                    return Online
                }

                override fun newArray(size: Int): Array<Online?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @Keep
        object Stories : NavTag(Following.Channels, "stories") {
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Stories> = object : Parcelable.Creator<Stories> {
                override fun createFromParcel(parcel: Parcel): Stories {
                    parcel.readInt()
                    return Stories
                }

                override fun newArray(size: Int): Array<Stories?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * UpcomingStreams follows the same pattern: one marker int goes out and the same object
         * comes back.
         */
        @Keep
        object UpcomingStreams : NavTag(Following.Channels, "upcoming_streams") {
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<UpcomingStreams> = object : Parcelable.Creator<UpcomingStreams> {
                override fun createFromParcel(parcel: Parcel): UpcomingStreams {
                    parcel.readInt()
                    return UpcomingStreams
                }

                override fun newArray(size: Int): Array<UpcomingStreams?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Restores the Channels singleton after discarding the marker int.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Channels> = object : Parcelable.Creator<Channels> {
            override fun createFromParcel(parcel: Parcel): Channels {
                parcel.readInt()
                return Channels
            }

            override fun newArray(size: Int): Array<Channels?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Following> = object : Parcelable.Creator<Following> {
            // Returns a new Following each time, so two unparcelled values are different
            // instances. Whether they compare equal depends on NavTag's equals.
            override fun createFromParcel(parcel: Parcel): Following {
                parcel.readInt()
                return Following()
            }

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
            // typed array reads.
            override fun newArray(size: Int): Array<Following?> {
                return arrayOfNulls(size)
            }
        }
    }
}
