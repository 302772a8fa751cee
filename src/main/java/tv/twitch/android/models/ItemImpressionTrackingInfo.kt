/*
 * Holds the tracking fields for one item impression and lets the object travel through Parcels as
 * an Android Parcelable. writeToParcel writes each field in declaration order, and the private
 * Parcel constructor reads them back in that same order, so the two must always change together.
 * Nullable Int, Boolean and enum fields are written as a presence flag (0 absent, 1 present)
 * followed by the value, while Strings rely on Parcel's own null handling. CREATOR is the hook
 * Android calls to rebuild instances.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.streams.StreamGuestStarTrackingModel
import tv.twitch.android.models.tags.Tag

/**
 * Data needed to track impression events for an item.
 */
data class ItemImpressionTrackingInfo(
    override val itemTrackingId: String,
    val section: String,
    val itemSubsection: String? = null,
    override val modelTrackingId: String? = null,
    val gameId: String? = null,
    val vodId: String? = null,
    val channelId: Int? = null,
    val itemPosition: Int? = null,
    val rowPosition: Int? = null,
    val contentType: ContentType? = null,
    val reasonType: String? = null,
    override val reasonTarget: String? = null,
    val reasonTargetType: String? = null,
    val rowName: String? = null,
    val itemPage: String? = null,
    override val streamCcu: Int? = null,
    val requestId: String? = null,
    override val navTag: NavTag,
    val promotionsCampaignId: String? = null,
    val sourceType: SourceType? = null,
    val categoryName: String? = null,
    val isNewGame: Boolean? = null,
    val guestStarTrackingModel: StreamGuestStarTrackingModel? = null,
    val tags: List<Tag> = emptyList(),
    val isClipFeatured: Boolean? = null,
    val location: String? = null,
    val isMatureContentBlurred: Boolean? = null,
) : DynamicContentTrackingInfo, Parcelable {

    /**
     * Reads fields by position only, so any mismatch with writeToParcel shifts every later read.
     * The !! on itemTrackingId, section and navTag throws if the parcel held null there. Enums are
     * rebuilt with valueOf from their stored name, which throws if that name no longer exists.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else ContentType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readParcelable(ItemImpressionTrackingInfo::class.java.classLoader)!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else SourceType.valueOf(parcel.readString()!!),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // isNewGame
        if (parcel.readInt() == 0) null else StreamGuestStarTrackingModel.CREATOR.createFromParcel(parcel),
        with(parcel) {
            // The tag count comes first. For example, a count of 2 reads exactly two Tag entries
            // before the flag for isClipFeatured.
            val size = parcel.readInt()
            val tagsList = ArrayList<Tag>(size)
            for (i in 0 until size) {
                tagsList.add(parcel.readParcelable(ItemImpressionTrackingInfo::class.java.classLoader)!!)
            }
            tagsList
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // isClipFeatured
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0  // isMatureContentBlurred
    )

    /**
     * Each write here must match, in order and kind, a read in the Parcel constructor above.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemTrackingId)
        dest.writeString(section)
        dest.writeString(itemSubsection)
        dest.writeString(modelTrackingId)
        dest.writeString(gameId)
        dest.writeString(vodId)
        // With channelId 42 this writes 1 then 42. With null it writes only 0, and the reader then
        // skips the second readInt.
        if (channelId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(channelId)
        }
        if (itemPosition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(itemPosition)
        }
        if (rowPosition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rowPosition)
        }
        if (contentType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by name, so reordering its constants leaves parcels readable but
            // renaming a constant breaks reading.
            dest.writeString(contentType.name)
        }
        dest.writeString(reasonType)
        dest.writeString(reasonTarget)
        dest.writeString(reasonTargetType)
        dest.writeString(rowName)
        dest.writeString(itemPage)
        if (streamCcu == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(streamCcu)
        }
        dest.writeString(requestId)
        // navTag is non-null, and writeParcelable records its class so the reader can rebuild it
        // with this class's loader.
        dest.writeParcelable(navTag, flags)
        dest.writeString(promotionsCampaignId)
        if (sourceType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(sourceType.name)
        }
        dest.writeString(categoryName)
        if (isNewGame == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The reader treats any non-zero second int as true.
            dest.writeInt(if (isNewGame) 1 else 0) // Using 1 for true, 0 for false
        }
        if (guestStarTrackingModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The model is written inline without its class name, so the reader must call
            // StreamGuestStarTrackingModel.CREATOR directly rather than readParcelable.
            guestStarTrackingModel.writeToParcel(dest, flags)
        }
        // The size is written before the elements, so an empty list writes just 0.
        dest.writeInt(tags.size)
        tags.forEach { dest.writeParcelable(it, flags) }
        if (isClipFeatured == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isClipFeatured) 1 else 0)
        }
        dest.writeString(location)
        if (isMatureContentBlurred == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isMatureContentBlurred) 1 else 0)
        }
    }

    /**
     * Returning 0 sets no content flags, such as the one for file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemImpressionTrackingInfo> {
        override fun createFromParcel(parcel: Parcel): ItemImpressionTrackingInfo {
            return ItemImpressionTrackingInfo(parcel)
        }

        /**
         * Used by Parcel when reading arrays of this type; every slot starts null until it is
         * filled.
         */
        override fun newArray(size: Int): Array<ItemImpressionTrackingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
