/*
 * Describes which feed a clip list comes from, as a sealed set of Parcelable cases. The sealed
 * parent has no creator of its own, so each case defines its own CREATOR, and its read order must
 * mirror its write order field for field. Game, Channel and Deeplink store strings,
 * ChannelClipHighLight hands the whole parcel to ClipModel, and DiscoverShelf writes a single
 * placeholder int.
 */
package tv.twitch.android.models.clips

import android.os.Parcel
import android.os.Parcelable

sealed class FeedType : Parcelable {
    data class Game(val gameName: String) : FeedType() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Game> {
                override fun createFromParcel(parcel: Parcel): Game {
                    // The non-null assertion throws if the parcel holds a null string at this
                    // position.
                    return Game(gameName = parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Game?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(gameName)
        }
    }

    data class Channel(val channelName: String, val channelId: Int?) : FeedType() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Channel> {
                override fun createFromParcel(parcel: Parcel): Channel {
                    return Channel(
                        channelName = parcel.readString()!!,
                        channelId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<Channel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(channelName)
            // The flag lets a nullable Int go through the parcel. Id 42 is written as the name,
            // then 1, then 42. A null id is written as the name, then 0 only.
            if (channelId == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(channelId)
            }
        }
    }

    data class Deeplink(val clipId: String) : FeedType() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Deeplink> {
                override fun createFromParcel(parcel: Parcel): Deeplink {
                    return Deeplink(clipId = parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Deeplink?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(clipId)
        }
    }

    data class ChannelClipHighLight(val clip: ClipModel) : FeedType() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChannelClipHighLight> {
                // The highlight adds nothing of its own to the parcel, so the layout is exactly
                // ClipModel's.
                override fun createFromParcel(parcel: Parcel) = ChannelClipHighLight(
                    clip = ClipModel.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int): Array<ChannelClipHighLight?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            clip.writeToParcel(out, flags)
        }
    }

    /**
     * A singleton, so equality is identity and reading it back returns the same instance.
     */
    object DiscoverShelf : FeedType() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoverShelf> {
            override fun createFromParcel(parcel: Parcel): DiscoverShelf {
                // Consumes the placeholder int written at 231 so that the parcel position stays in
                // step. Its value is ignored.
                parcel.readInt()
                return DiscoverShelf
            }

            override fun newArray(size: Int): Array<DiscoverShelf?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }
}
