/*
 * A clip's data with read-only views under other names, implementing Playable and VodTrackingType
 * and made Parcelable by hand. The writeToParcel method writes the constructor fields in one fixed
 * order, and the CREATOR's createFromParcel reads them back in exactly that order, so any field
 * added, removed or moved must change in both places. Nullable numbers and the nullable featured
 * flag go through writeValue and readValue so that null survives the trip, while plain Booleans
 * travel as 1 or 0 ints.
 */
package tv.twitch.android.models.clips

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.Playable
import tv.twitch.android.models.ThumbnailProperties
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.models.videos.VodTrackingType
import tv.twitch.android.util.NumberFormatUtil

/**
 * A clip with its default asset and any additional assets (other aspect ratios).
 */
data class ClipModel(
    val clipUrl: String?,
    val slug: String,
    var title: String?,
    val trackingId: String,
    val videoDuration: Int,
    val totalViews: Int,
    val gameName: String?,
    val gameId: String?,
    val gameDisplayName: String?,
    val broadcasterDisplayName: String?,
    val broadcasterName: String?,
    val broadcasterId: Int,
    val profileImageURL: String?,
    val partner: Boolean,
    val videoId: String?,
    val videoOffsetSeconds: Long?,
    val isVOD: Boolean,
    val viewersCount: Int?,
    val clipAccessTokenModel: ClipAccessTokenModel?,
    val featured: Boolean?,
    val defaultThumbnailProperties: ThumbnailProperties,
    val defaultAsset: ClipAsset,
    val additionalAssets: List<ClipAsset>,
    val parentClipId: String? = null,
    override val vodAndGameTags: List<Tag> = emptyList()
) : Playable, VodTrackingType {

    /**
     * Every clip reports the tracking type "clip", and trackingId serves as the tracking id.
     */
    override val vodTrackingType: String
        get() = "clip"

    override val vodTrackingId: String
        get() = trackingId

    /**
     * A clip has no broadcast id here, so this is always null.
     */
    override val broadcastId: String?
        get() = null

    val clipSlugId: String
        get() = slug

    val webClipUrl: String?
        get() = clipUrl

    val clipTrackingId: String
        get() = trackingId

    val broadcasterLogo: String?
        get() = profileImageURL

    val broadcasterIsPartner: Boolean
        get() = partner

    val game: String?
        get() = gameName

    val vodId: String?
        get() = videoId

    /**
     * The Int fields are widened to Long for callers that take longs, e.g. videoDuration 30 gives
     * 30L.
     */
    val duration: Long
        get() = videoDuration.toLong()

    val viewCount: Long
        get() = totalViews.toLong()

    /**
     * The view count as the cards show it (abbreviated, e.g. 1.2K).
     */
    val formattedViewCount: String
        get() = NumberFormatUtil.api24PlusLocalizedAbbreviation(viewCount)

    /**
     * A null featured value counts as not featured.
     */
    val isFeatured: Boolean
        get() = featured == true

    /**
     * The broadcaster's stream is set on the clip only while the broadcaster is live.
     */
    val isBroadcasterLive: Boolean
        get() = isVOD

    /**
     * Passes viewersCount through unchanged, so it stays null when the clip carried no viewer
     * count.
     */
    val liveStreamViewerCount: Int?
        get() = viewersCount

    /**
     * The blur reason comes only from the default thumbnail's properties.
     */
    val blurReason: ThumbnailProperties.BlurReason
        get() = defaultThumbnailProperties.blurReason

    /**
     * The first vertical asset, else the default asset.
     */
    val portraitAsset: ClipAsset
        get() = (listOf(defaultAsset) + additionalAssets)
            .firstOrNull { it.getVideoOrientation() == VideoOrientation.Vertical } ?: defaultAsset

    /**
     * Returns 0 because the clip writes no file descriptors into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Each write here is matched by a read at the same position in createFromParcel; a mismatch
     * shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(clipUrl)
        out.writeString(slug)
        out.writeString(title)
        out.writeString(trackingId)
        out.writeInt(videoDuration)
        out.writeInt(totalViews)
        out.writeString(gameName)
        out.writeString(gameId)
        out.writeString(gameDisplayName)
        out.writeString(broadcasterDisplayName)
        out.writeString(broadcasterName)
        out.writeInt(broadcasterId)
        out.writeString(profileImageURL)
        // Written as 1 or 0; the reader treats only 1 as true.
        out.writeInt(if (partner) 1 else 0)
        out.writeString(videoId)
        // writeValue also records the value's type, so a null Long round-trips and readValue's
        // result can be cast back to Long?.
        out.writeValue(videoOffsetSeconds)
        out.writeInt(if (isVOD) 1 else 0)
        out.writeValue(viewersCount)
        out.writeParcelable(clipAccessTokenModel, flags)
        out.writeValue(featured)
        // The thumbnail properties and default asset are written inline with their own
        // writeToParcel, with no class name, so they are read back through their CREATORs directly
        // rather than with readParcelable.
        defaultThumbnailProperties.writeToParcel(out, flags)
        defaultAsset.writeToParcel(out, flags)
        // Read back with createTypedArrayList, where orEmpty turns a null result into an empty
        // list.
        out.writeTypedList(additionalAssets)
        out.writeString(parentClipId)
        out.writeParcelableList(vodAndGameTags, flags)
    }

    /**
     * The CREATOR is what Android uses to rebuild a ClipModel from a parcel.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClipModel> = object : Parcelable.Creator<ClipModel> {
            // Rebuilds the clip in writeToParcel's order; slug and trackingId are non-null
            // properties, so a parcel written by this class always holds strings for the two !!
            // reads.
            override fun createFromParcel(parcel: Parcel): ClipModel {
                // This class's own loader is handed to readValue, readParcelable and
                // readParcelableList so they can resolve the types they read.
                val classLoader = ClipModel::class.java.classLoader
                return ClipModel(
                    clipUrl = parcel.readString(),
                    slug = parcel.readString()!!,
                    title = parcel.readString(),
                    trackingId = parcel.readString()!!,
                    videoDuration = parcel.readInt(),
                    totalViews = parcel.readInt(),
                    gameName = parcel.readString(),
                    gameId = parcel.readString(),
                    gameDisplayName = parcel.readString(),
                    broadcasterDisplayName = parcel.readString(),
                    broadcasterName = parcel.readString(),
                    broadcasterId = parcel.readInt(),
                    profileImageURL = parcel.readString(),
                    partner = parcel.readInt() == 1,
                    videoId = parcel.readString(),
                    videoOffsetSeconds = parcel.readValue(classLoader) as Long?,
                    isVOD = parcel.readInt() == 1,
                    viewersCount = parcel.readValue(classLoader) as Int?,
                    clipAccessTokenModel = parcel.readParcelable(classLoader),
                    featured = parcel.readValue(classLoader) as Boolean?,
                    defaultThumbnailProperties = ThumbnailProperties.CREATOR.createFromParcel(parcel),
                    defaultAsset = ClipAsset.CREATOR.createFromParcel(parcel),
                    additionalAssets = parcel.createTypedArrayList(ClipAsset.CREATOR).orEmpty(),
                    parentClipId = parcel.readString(),
                    vodAndGameTags = parcel.readParcelableList(mutableListOf<Tag>(), classLoader)
                )
            }

            // Returns an array of the given size with every slot null.
            override fun newArray(size: Int): Array<ClipModel?> = arrayOfNulls(size)
        }
    }
}
