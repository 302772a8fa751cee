/*
 * Models the sub-sections of search results as a sealed Parcelable hierarchy, where each
 * sub-section carries a tracking string. The four singleton objects write a single placeholder
 * int. Their creators read that int back and return the same singleton, so the object's identity
 * survives parceling. ChannelsWithTag writes only its tag and builds a new instance from it. For
 * every subtype, createFromParcel must read exactly what writeToParcel wrote, or the fields that
 * follow in the parcel will be misread.
 */
package tv.twitch.android.shared.search.pub.model

import android.os.Parcel
import android.os.Parcelable

sealed class SubSection(val trackingStr: String) : Parcelable {
    object RelatedStreams : SubSection("braavos_channels") {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The int is only a marker that carries no data, and createFromParcel reads it and
            // discards it so the parcel position moves past it.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RelatedStreams> = object :
            Parcelable.Creator<RelatedStreams> {
            // Because apply returns the existing object rather than a new one, identity checks and
            // when branches still match after unparceling.
            override fun createFromParcel(parcel: Parcel) = RelatedStreams.apply {
                parcel.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<RelatedStreams>(size)
        }
    }

    object Channel : SubSection("channels") {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Channel> = object :
            Parcelable.Creator<Channel> {
            override fun createFromParcel(parcel: Parcel) = Channel.apply {
                parcel.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<Channel>(size)
        }
    }

    object Video : SubSection("videos") {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Video> = object :
            Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel) = Video.apply {
                parcel.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<Video>(size)
        }
    }

    object Category : SubSection("categories") {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object :
            Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel) = Category.apply {
                parcel.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<Category>(size)
        }
    }

    /**
     * All instances share the tracking string "channel_tag", so only subSectionTag tells two of
     * them apart, and data class equality compares that tag.
     */
    data class ChannelsWithTag(
        val subSectionTag: String
    ) : SubSection("channel_tag") {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(subSectionTag)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChannelsWithTag> =
                object : Parcelable.Creator<ChannelsWithTag> {
                    // The non-null assertion relies on writeToParcel always writing the non-null
                    // tag, so a parcel holding null at this position would throw a
                    // NullPointerException.
                    override fun createFromParcel(parcel: Parcel): ChannelsWithTag =
                        ChannelsWithTag(
                            parcel.readString()!!
                        )

                    override fun newArray(size: Int): Array<ChannelsWithTag?> =
                        arrayOfNulls(size)
                }
        }
    }
}
