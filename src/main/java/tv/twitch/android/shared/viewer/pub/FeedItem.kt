/*
 * Models the entries of a discovery feed as a sealed hierarchy: an ad slot key, or a content item
 * that is either a clip or a live stream, and lets each cross Android process and state boundaries
 * as a Parcelable. Every concrete type writes its fields in a fixed order in writeToParcel, and
 * its CREATOR reads them back in exactly that order, so the two lists must always change together.
 * Content items expose one common set of accessors (ids, channel, thumbnail, liveness), each
 * derived from the wrapped clip or stream model. Feedback changes produce a new item through copy
 * rather than by editing the shared one.
 */
package tv.twitch.android.shared.viewer.pub

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.FollowModelResponse
import tv.twitch.android.models.Playable
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.getChannelId
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.streams.StreamModel

/**
 * Because the hierarchy is sealed, a when over a FeedItem can be exhaustive across the ad key,
 * clip and stream cases; the constructor cursor is overridden in each subclass, so reads of
 * itemCursor go to the subclass property.
 */
sealed class FeedItem(open val itemCursor: String) : Parcelable {
    /**
     * Identifies the entry for the feed; each subclass picks its own source, so ids from different
     * kinds of entry come from different value spaces.
     */
    abstract val itemId: String

    data class DiscoveryFeedAdKey(
        private val adPlacementId: String,
        val itemPositionOrganic: Int,
        override val itemCursor: String,
        val adSessionId: String,
        val adType: AdType,
        val modelTrackingId: String,
    ) : FeedItem(itemCursor) {
        /**
         * An ad slot is identified by its placement id, which is otherwise kept private.
         */
        override val itemId: String
            get() = adPlacementId

        /**
         * Returns 0 because none of the written fields is a file descriptor; the same holds for
         * both content item types.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(adPlacementId)
            dest.writeInt(itemPositionOrganic)
            dest.writeString(itemCursor)
            dest.writeString(adSessionId)
            // The enum is stored by constant name and read back with valueOf, which throws for a
            // name it does not know, so renaming a constant breaks reading parcels written under
            // the old name.
            dest.writeString(adType.name)
            dest.writeString(modelTrackingId)
        }

        enum class AdType {
            FirstFeed,
            MidFeed,
        }

        companion object {
            /**
             * Android looks up a static field named CREATOR when unparcelling, and JvmField
             * exposes this object as that field instead of behind a companion getter.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<DiscoveryFeedAdKey> {
                // Reads in the same order writeToParcel wrote; the non-null assertions hold
                // because every string field is non-nullable and was therefore written as a real
                // string.
                override fun createFromParcel(parcel: Parcel) = DiscoveryFeedAdKey(
                    adPlacementId = parcel.readString()!!,
                    itemPositionOrganic = parcel.readInt(),
                    itemCursor = parcel.readString()!!,
                    adSessionId = parcel.readString()!!,
                    adType = AdType.valueOf(parcel.readString()!!),
                    modelTrackingId = parcel.readString()!!,
                )

                override fun newArray(size: Int) = arrayOfNulls<DiscoveryFeedAdKey>(size)
            }
        }
    }

    /**
     * Holds what clips and streams share: tracking data, cursor, follow state, creator colour,
     * watch behaviour, profile and the viewer's feedback choice; the subclasses redeclare these as
     * overriding properties and pass them up to this constructor.
     */
    sealed class ContentItem(
        open val trackingInfo: DiscoveryFeedTrackingInfo,
        override val itemCursor: String,
        open val followModelResponse: FollowModelResponse?,
        open val creatorColourInt: Int?,
        open val watchFireBehavior: DiscoveryFeedWatchFireBehavior?,
        open val profileResponseModel: ProfileResponseModel,
        open var userFeedbackType: UserFeedbackType = UserFeedbackType.NEUTRAL,
        private var impressionId: String? = null,
        open val cclLabels: List<ContentLabel> = emptyList(),
    ) : FeedItem(itemCursor) {
        /**
         * The abstract members below are each answered from the wrapped ClipModel or StreamModel,
         * so callers can treat both kinds alike.
         */
        abstract val playable: Playable
        abstract val channelId: String
        abstract val channelDisplayName: String?
        abstract val viewerCount: Int?
        abstract val isLive: Boolean
        abstract val preferredThumbnailUrl: String?
        abstract fun playableId(): String
        abstract val broadcastId: String?
        abstract val itemTrackingId: String
        /**
         * Returns a new item identical except for its feedback type, leaving the current instance
         * untouched for any holder that still references it.
         */
        abstract fun copy(newUserFeedbackType: UserFeedbackType): ContentItem

        /**
         * Category comes from the tracking info rather than from the wrapped model, so both item
         * kinds report it the same way.
         */
        fun categoryId(): String {
            return trackingInfo.categoryId
        }

        /**
         * cclLabels is not forwarded to the base constructor; reads of cclLabels resolve to this
         * class's overriding property.
         */
        data class ClipItem(
            val clipModel: ClipModel,
            override val trackingInfo: DiscoveryFeedTrackingInfo,
            override val itemCursor: String,
            override val followModelResponse: FollowModelResponse?,
            override val creatorColourInt: Int?,
            override val watchFireBehavior: DiscoveryFeedWatchFireBehavior?,
            override val profileResponseModel: ProfileResponseModel,
            override var userFeedbackType: UserFeedbackType = UserFeedbackType.NEUTRAL,
            private var impressionId: String? = null,
            override val cclLabels: List<ContentLabel>,
        ) : ContentItem(
            trackingInfo,
            itemCursor,
            followModelResponse,
            creatorColourInt,
            watchFireBehavior,
            profileResponseModel,
            userFeedbackType,
            impressionId,
        ),
            Parcelable {

            /**
             * Taken once at construction from the clip's portrait asset; as a body property it is
             * left out of the data class equals, hashCode and copy and out of the parcel, and is
             * derived again when an unparcelled ClipItem is built.
             */
            val clipAsset: ClipAsset = clipModel.portraitAsset
            override fun playableId(): String {
                return clipModel.clipSlugId
            }

            override val playable: Playable
                get() = clipModel
            override val channelId: String
                get() = clipModel.getChannelId().toString()
            override val channelDisplayName: String?
                get() = clipModel.broadcasterDisplayName
            override val viewerCount: Int?
                get() = clipModel.liveStreamViewerCount
            /**
             * Clips report no broadcast id; only stream items carry one.
             */
            override val broadcastId: String?
                get() = null
            /**
             * A clip's slug serves as both its playable id and its feed id.
             */
            override val itemId: String
                get() = clipModel.clipSlugId
            override val isLive: Boolean
                get() = clipModel.isBroadcasterLive
            override val preferredThumbnailUrl: String?
                get() = clipAsset.thumbnails.preferredPreviewImageUrl
            override val itemTrackingId: String
                get() = trackingInfo.itemTrackingId

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The tracking info is written directly through its own writeToParcel, with no class
             * name header, so the reader must call DiscoveryFeedTrackingInfo.CREATOR in the
             * matching position.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(clipModel, flags)
                trackingInfo.writeToParcel(dest, flags)
                dest.writeString(itemCursor)
                // writeParcelable accepts null here and readParcelable returns null for it, which
                // is how the optional follow response and watch behaviour round-trip.
                dest.writeParcelable(followModelResponse, flags)
                // Nullable values are written as a presence flag followed by the value.
                creatorColourInt?.let {
                    dest.writeInt(1)
                    dest.writeInt(it)
                } ?: dest.writeInt(0)
                dest.writeParcelable(watchFireBehavior, flags)
                dest.writeParcelable(profileResponseModel, flags)
                dest.writeString(userFeedbackType.name)
                dest.writeString(impressionId)
                // The label count goes first so the reader knows how many parcelables follow; an
                // empty list is written as just 0.
                dest.writeInt(cclLabels.size)
                cclLabels.forEach {
                    dest.writeParcelable(it, flags)
                }
            }

            /**
             * Delegates to the data class generated copy by passing named arguments, keeping every
             * field but the feedback type, and narrows the return type to ClipItem.
             */
            override fun copy(newUserFeedbackType: UserFeedbackType): ClipItem {
                return copy(
                    clipModel = clipModel,
                    trackingInfo = trackingInfo,
                    itemCursor = itemCursor,
                    followModelResponse = followModelResponse,
                    creatorColourInt = creatorColourInt,
                    watchFireBehavior = watchFireBehavior,
                    profileResponseModel = profileResponseModel,
                    userFeedbackType = newUserFeedbackType,
                    impressionId = impressionId,
                    cclLabels = cclLabels,
                )
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ClipItem> {
                    override fun createFromParcel(parcel: Parcel) = ClipItem(
                        clipModel = parcel.readParcelable<ClipModel>(ClipItem::class.java.classLoader)!!,
                        trackingInfo = DiscoveryFeedTrackingInfo.CREATOR.createFromParcel(parcel),
                        itemCursor = parcel.readString()!!,
                        followModelResponse = parcel.readParcelable<FollowModelResponse>(ClipItem::class.java.classLoader),
                        creatorColourInt = if (parcel.readInt() == 0) null else parcel.readInt(),
                        watchFireBehavior = parcel.readParcelable<DiscoveryFeedWatchFireBehavior>(ClipItem::class.java.classLoader),
                        profileResponseModel = parcel.readParcelable<ProfileResponseModel>(ClipItem::class.java.classLoader)!!,
                        userFeedbackType = UserFeedbackType.valueOf(parcel.readString()!!),
                        impressionId = parcel.readString(),
                        cclLabels = mutableListOf<ContentLabel>().apply {
                            // Consumes exactly as many labels as the written count, so a mismatch
                            // here would shift every later read.
                            repeat(parcel.readInt()) {
                                add(parcel.readParcelable<ContentLabel>(ClipItem::class.java.classLoader)!!)
                            }
                        },
                    )

                    override fun newArray(size: Int) = arrayOfNulls<ClipItem>(size)
                }
            }
        }

        /**
         * Unlike a clip, a stream item also carries an optional branded-content flag, written as
         * the last parcel field.
         */
        data class StreamItem(
            val streamModel: StreamModel,
            override val trackingInfo: DiscoveryFeedTrackingInfo,
            override val itemCursor: String,
            override val followModelResponse: FollowModelResponse?,
            override val creatorColourInt: Int?,
            override val watchFireBehavior: DiscoveryFeedWatchFireBehavior?,
            override val profileResponseModel: ProfileResponseModel,
            override var userFeedbackType: UserFeedbackType = UserFeedbackType.NEUTRAL,
            private var impressionId: String? = null,
            override val cclLabels: List<ContentLabel> = emptyList(),
            val hasBrandedContentResponse: Boolean? = false,
        ) : ContentItem(
            trackingInfo,
            itemCursor,
            followModelResponse,
            creatorColourInt,
            watchFireBehavior,
            profileResponseModel,
            userFeedbackType,
            impressionId,
        ),
            Parcelable {

            /**
             * The playable id and the broadcast id are both the stream model's id as a string.
             */
            override fun playableId(): String {
                return streamModel.id.toString()
            }

            override val playable: Playable
                get() = streamModel
            override val channelId: String
                get() = streamModel.getChannelId().toString()
            override val channelDisplayName: String?
                get() = streamModel.channelDisplayName
            override val broadcastId: String?
                get() = streamModel.id.toString()
            override val viewerCount: Int?
                get() = streamModel.viewerCount
            /**
             * A stream is keyed by its channel id, so two stream items for the same channel share
             * one itemId.
             */
            override val itemId: String
                get() = channelId
            /**
             * A stream item always reports live.
             */
            override val isLive: Boolean
                get() = true
            /**
             * Null when the stream model has no thumbnails.
             */
            override val preferredThumbnailUrl: String?
                get() = streamModel.streamUrlThumbnails?.preferredPreviewImageUrl
            override val itemTrackingId: String
                get() = trackingInfo.itemTrackingId

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(streamModel, flags)
                trackingInfo.writeToParcel(dest, flags)
                dest.writeString(itemCursor)
                dest.writeParcelable(followModelResponse, flags)
                creatorColourInt?.let {
                    dest.writeInt(1)
                    dest.writeInt(it)
                } ?: dest.writeInt(0)
                dest.writeParcelable(watchFireBehavior, flags)
                dest.writeParcelable(profileResponseModel, flags)
                dest.writeString(userFeedbackType.name)
                dest.writeString(impressionId)
                dest.writeInt(cclLabels.size)
                cclLabels.forEach {
                    dest.writeParcelable(it, flags)
                }
                // Three states are kept apart: null is written as 0, true as 1, 1 and false as 1,
                // 0.
                hasBrandedContentResponse?.let {
                    dest.writeInt(1)
                    dest.writeInt(if (it) 1 else 0)
                } ?: dest.writeInt(0)
            }

            /**
             * Builds the new item with the constructor, passing every field across, including the
             * branded-content flag that ClipItem lacks.
             */
            override fun copy(newUserFeedbackType: UserFeedbackType): ContentItem {
                return StreamItem(
                    streamModel = streamModel,
                    trackingInfo = trackingInfo,
                    itemCursor = itemCursor,
                    followModelResponse = followModelResponse,
                    creatorColourInt = creatorColourInt,
                    watchFireBehavior = watchFireBehavior,
                    profileResponseModel = profileResponseModel,
                    userFeedbackType = newUserFeedbackType,
                    impressionId = impressionId,
                    cclLabels = cclLabels,
                    hasBrandedContentResponse = hasBrandedContentResponse,
                )
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<StreamItem> {
                    // Field order matches StreamItem.writeToParcel, which uses the same layout as
                    // ClipItem's with the branded-content flag appended at the end.
                    override fun createFromParcel(parcel: Parcel) = StreamItem(
                        streamModel = parcel.readParcelable<StreamModel>(StreamItem::class.java.classLoader)!!,
                        trackingInfo = DiscoveryFeedTrackingInfo.CREATOR.createFromParcel(parcel),
                        itemCursor = parcel.readString()!!,
                        followModelResponse = parcel.readParcelable<FollowModelResponse>(StreamItem::class.java.classLoader),
                        creatorColourInt = if (parcel.readInt() == 0) null else parcel.readInt(),
                        watchFireBehavior = parcel.readParcelable<DiscoveryFeedWatchFireBehavior>(StreamItem::class.java.classLoader),
                        profileResponseModel = parcel.readParcelable<ProfileResponseModel>(StreamItem::class.java.classLoader)!!,
                        userFeedbackType = UserFeedbackType.valueOf(parcel.readString()!!),
                        impressionId = parcel.readString(),
                        cclLabels = mutableListOf<ContentLabel>().apply {
                            repeat(parcel.readInt()) {
                                add(parcel.readParcelable<ContentLabel>(StreamItem::class.java.classLoader)!!)
                            }
                        },
                        hasBrandedContentResponse = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    )

                    // Supplies typed arrays of the given size for Parcel's array reading, each
                    // slot starting as null.
                    override fun newArray(size: Int) = arrayOfNulls<StreamItem>(size)
                }
            }
        }
    }
}
