/*
 * Models the kinds of item a vertical shelf can hold as a sealed hierarchy, each carrying
 * impression tracking info, and lets every item pass through an Android Parcel. Each of the five
 * subclasses writes its model fields in declaration order with trackingInfo last, and its own
 * CREATOR reads them back in that same order. The two sides must stay in step, because the parcel
 * holds only positions, not field names. Parcelable models go through writeParcelable, which
 * records their class, while Category's metadata is written inline without it.
 */
package tv.twitch.android.shared.verticals.pub

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.videos.VodModel

/**
 * Being sealed, the set of subclasses is fixed here, so a when over a node can be exhaustive;
 * trackingInfo is the one field all of them share.
 */
sealed class VerticalShelfContentNode : Parcelable {

    abstract val trackingInfo: ItemImpressionTrackingInfo

    data class Profile(
        val streamModelBase: StreamModelBase,
        override val trackingInfo: ItemImpressionTrackingInfo
    ) : VerticalShelfContentNode() {

        /**
         * Writes the stream model first and trackingInfo second, matching the read order in
         * CREATOR below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(streamModelBase, flags)
            dest.writeParcelable(trackingInfo, flags)
        }

        /**
         * Zero means the parcel carries no file descriptors; each subclass here returns the same.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a plain static field, which is where Android's
             * Parcelable machinery looks for it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
                // Each readParcelable is given this class's loader so the nested model classes can
                // be resolved; the !! turns a null read into a NullPointerException rather than a
                // node with a missing field.
                override fun createFromParcel(parcel: Parcel): Profile {
                    return Profile(
                        parcel.readParcelable<StreamModelBase>(Profile::class.java.classLoader)!!,
                        parcel.readParcelable<ItemImpressionTrackingInfo>(Profile::class.java.classLoader)!!
                    )
                }

                // Returns an array of nulls for the framework to fill, e.g. size 3 gives [null,
                // null, null].
                override fun newArray(size: Int): Array<Profile?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    data class LiveStream(
        val streamModelWithGuestStarInfo: StreamModelWithGuestStarInfoModel,
        override val trackingInfo: ItemImpressionTrackingInfo
    ) : VerticalShelfContentNode() {

        /**
         * Uses the same layout as Profile, with the guest star stream model in the first slot.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(streamModelWithGuestStarInfo, flags)
            dest.writeParcelable(trackingInfo, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LiveStream> = object : Parcelable.Creator<LiveStream> {
                override fun createFromParcel(parcel: Parcel): LiveStream {
                    return LiveStream(
                        parcel.readParcelable<StreamModelWithGuestStarInfoModel>(LiveStream::class.java.classLoader)!!,
                        parcel.readParcelable<ItemImpressionTrackingInfo>(LiveStream::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<LiveStream?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    data class Replay(
        val vodModel: VodModel,
        override val trackingInfo: ItemImpressionTrackingInfo
    ) : VerticalShelfContentNode() {

        /**
         * The VOD model goes first, then trackingInfo.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(vodModel, flags)
            dest.writeParcelable(trackingInfo, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Replay> = object : Parcelable.Creator<Replay> {
                override fun createFromParcel(parcel: Parcel): Replay {
                    return Replay(
                        parcel.readParcelable<VodModel>(Replay::class.java.classLoader)!!,
                        parcel.readParcelable<ItemImpressionTrackingInfo>(Replay::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Replay?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    data class Category(
        val gameModel: GameModel,
        val metadata: ShelfContentMetadata,
        override val trackingInfo: ItemImpressionTrackingInfo
    ) : VerticalShelfContentNode() {

        /**
         * The metadata sits between the two Parcelable fields and is written by its own
         * writeToParcel, so no class name precedes it. Reading must therefore call
         * ShelfContentMetadata.CREATOR directly at this same position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(gameModel, flags)
            metadata.writeToParcel(dest, flags)
            dest.writeParcelable(trackingInfo, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
                // Reads in write order: the game model, then the inline metadata via its CREATOR,
                // then trackingInfo. Reordering these reads would misinterpret the parcel's
                // contents.
                override fun createFromParcel(parcel: Parcel): Category {
                    return Category(
                        parcel.readParcelable<GameModel>(Category::class.java.classLoader)!!,
                        ShelfContentMetadata.CREATOR.createFromParcel(parcel),
                        parcel.readParcelable<ItemImpressionTrackingInfo>(Category::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Category?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    data class Tag(
        val tagModel: CuratedTag,
        val gameModel: GameModel,
        override val trackingInfo: ItemImpressionTrackingInfo
    ) : VerticalShelfContentNode() {

        /**
         * Writes three Parcelable fields in a row: the tag, then the game, then the tracking info.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(tagModel, flags)
            dest.writeParcelable(gameModel, flags)
            dest.writeParcelable(trackingInfo, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Tag> = object : Parcelable.Creator<Tag> {
                // Reads the tag, game and tracking info in the order writeToParcel wrote them; a
                // null in any of them throws at its !!.
                override fun createFromParcel(parcel: Parcel): Tag {
                    return Tag(
                        parcel.readParcelable<CuratedTag>(Tag::class.java.classLoader)!!,
                        parcel.readParcelable<GameModel>(Tag::class.java.classLoader)!!,
                        parcel.readParcelable<ItemImpressionTrackingInfo>(Tag::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Tag?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }


}
