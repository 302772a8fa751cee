/*
 * Holds one stream's data, filled from JSON by Gson through the SerializedName mappings and passed
 * between Android components as a Parcelable. The overridden getters read through to the nested
 * channel, title, thumbnail and blur data, and turn nulls into empty strings or a default stream
 * type. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same
 * order. Each nullable nested object is preceded by a 1/0 presence flag, while non-null nested
 * objects are written inline.
 */
package tv.twitch.android.models.streams

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.models.FilterableContentTrackingInfo
import tv.twitch.android.models.ThumbnailProperties
import tv.twitch.android.models.ThumbnailUrlsModel
import tv.twitch.android.models.ads.AdsPlayable
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.util.CollectionUtils

/**
 * Keep stops code shrinking from renaming or removing these fields, which Gson matches to JSON
 * keys by name.
 */
@Keep
data class StreamModel(

    @SerializedName("_id")
    var id: Long = 0,
    var averageFps: Double = 0.0,
    var broadcastPlatform: String? = null,
    var channel: ChannelModel = ChannelModel(),
    var communityId: String? = null,
    var communityIds: List<String>? = null,
    var createdAt: String? = null,
    var delay: Int = 0,
    override var game: String? = null,
    override var gameId: String? = null,
    var isPlaylist: Boolean = false,
    @SerializedName("stream_type")
    private var streamTypeAsString: String? = null,
    @SerializedName("preview")
    var streamUrlThumbnails: ThumbnailUrlsModel? = null,
    var title: String? = null,
    var videoHeight: Int = 0,
    @SerializedName("viewers")
    override var viewerCount: Int = 0,
    override val tags: List<Tag> = emptyList(),
    override var isEncrypted: Boolean = false,
    var trackingInfo: FilterableContentTrackingInfo? = null,
    var trackingRequestId: String? = null,
    var canWatch: Boolean? = true,
    override val gameDisplayName: String? = null,
    private val thumbnailProperties: ThumbnailProperties = ThumbnailProperties()
) : StreamModelBase(), Parcelable, AdsPlayable {

    /**
     * Merges the single communityId and the communityIds list into a HashSet, so duplicates
     * collapse and the output order follows set iteration, not input order. For example,
     * communityId "a" with communityIds ["b","a"] gives "a,b" or "b,a". With neither set, the
     * result is an empty string.
     */
    fun getCommunityIdsAsString(): String {
        val commaSeparatedCommunityIds = StringBuilder()
        val idSet = HashSet<String>()
        if (communityId != null) {
            idSet.add(communityId!!)
        }
        if (!CollectionUtils.isEmpty(communityIds)) {
            idSet.addAll(communityIds ?: emptyList())
        }
        for (id in idSet) {
            // A comma goes only before the second and later ids, so there is no leading or
            // trailing separator.
            if (commaSeparatedCommunityIds.isNotEmpty()) {
                commaSeparatedCommunityIds.append(",")
            }
            commaSeparatedCommunityIds.append(id)
        }
        return commaSeparatedCommunityIds.toString()
    }

    override fun getChannelId(): Int {
        return channel.id
    }

    override fun getChannelName(): String? {
        return channel.name
    }

    override fun getChannelDisplayName(): String? {
        return channel.displayName
    }

    override fun getChannelLogoURL(): String {
        return channel.logo ?: ""
    }

    override fun getBroadcastTitle(): String {
        return title ?: ""
    }

    /**
     * A missing or unrecognised stream_type value falls back to LIVE_VIDEO instead of returning
     * null.
     */
    override fun getStreamType(): StreamType {
        return StreamType.fromString(streamTypeAsString) ?: StreamType.LIVE_VIDEO
    }

    /**
     * Returns an empty string when no preview thumbnails were supplied.
     */
    override fun getPreviewImageURL(): String {
        return streamUrlThumbnails?.preferredPreviewImageUrl ?: ""
    }

    override fun getBlurReason(): ThumbnailProperties.BlurReason {
        return thumbnailProperties.blurReason
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<StreamModel> {
            override fun createFromParcel(parcel: Parcel): StreamModel {
                // Each read here must match the matching write in writeToParcel, in order and
                // type. Reading one field out of place shifts every later field and corrupts the
                // object.
                return StreamModel(
                    id = parcel.readLong(),
                    averageFps = parcel.readDouble(),
                    broadcastPlatform = parcel.readString(),
                    channel = ChannelModel.CREATOR.createFromParcel(parcel),
                    communityId = parcel.readString(),
                    communityIds = parcel.createStringArrayList(),
                    createdAt = parcel.readString(),
                    delay = parcel.readInt(),
                    game = parcel.readString(),
                    gameId = parcel.readString(),
                    isPlaylist = parcel.readInt() != 0,
                    streamTypeAsString = parcel.readString(),
                    streamUrlThumbnails = if (parcel.readInt() == 0) null else ThumbnailUrlsModel.CREATOR.createFromParcel(parcel),
                    title = parcel.readString(),
                    videoHeight = parcel.readInt(),
                    viewerCount = parcel.readInt(),
                    // Tags are written as a count followed by each parcelable
                    tags = List(parcel.readInt()) {
                        // The count comes from the tags.size written first in writeToParcel, and
                        // each element is read with this class's class loader.
                        parcel.readParcelable<Tag>(StreamModel::class.java.classLoader)
                    } as List<Tag>,
                    isEncrypted = parcel.readInt() != 0,
                    trackingInfo = if (parcel.readInt() == 0) null else FilterableContentTrackingInfo.CREATOR.createFromParcel(parcel),
                    trackingRequestId = parcel.readString(),
                    canWatch = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    gameDisplayName = parcel.readString(),
                    thumbnailProperties = ThumbnailProperties.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<StreamModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeDouble(averageFps)
        out.writeString(broadcastPlatform)
        // The channel is non-null, so it is written inline with no presence flag and read back
        // directly through ChannelModel.CREATOR.
        channel.writeToParcel(out, flags)
        out.writeString(communityId)
        out.writeStringList(communityIds)
        out.writeString(createdAt)
        out.writeInt(delay)
        out.writeString(game)
        out.writeString(gameId)
        // Booleans are stored as ints, with 1 for true and 0 for false, and read back as value !=
        // 0.
        out.writeInt(if (isPlaylist) 1 else 0)
        out.writeString(streamTypeAsString)
        // A 1 flag followed by the thumbnails means present, and a lone 0 means null; the reader
        // checks the flag before calling ThumbnailUrlsModel.CREATOR.
        streamUrlThumbnails?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeString(title)
        out.writeInt(videoHeight)
        out.writeInt(viewerCount)
        // The size is written before the elements so the reader knows how many parcelables to
        // read.
        out.writeInt(tags.size)
        tags.forEach {
            out.writeParcelable(it, flags)
        }
        out.writeInt(if (isEncrypted) 1 else 0)
        trackingInfo?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeString(trackingRequestId)
        // canWatch has three states. Null writes a single 0, true writes 1 then 1, and false
        // writes 1 then 0. The reader reads a second int only when the first is non-zero.
        canWatch?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
        out.writeString(gameDisplayName)
        // thumbnailProperties is non-null, so it goes last with no flag and is read back with
        // ThumbnailProperties.CREATOR.
        thumbnailProperties.writeToParcel(out, flags)
    }
}
