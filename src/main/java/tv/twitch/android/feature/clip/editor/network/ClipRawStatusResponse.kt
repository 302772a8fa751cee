/*
 * Holds the raw-media details of a clip being edited (sprite sheet and video URLs, frame count and
 * size, durations and offset) plus its quality options, and picks a video URL to play from them.
 * Quality lookups go through a ClipQualityParser. Unless one is passed in, that parser is built
 * from a mutable copy of the options list, or from an empty list when the options are null. The
 * class is Parcelable: writeToParcel and the Parcel constructor must keep the same field order and
 * null-flag layout, and CREATOR builds instances through that constructor. equals, hashCode and
 * toString cover all ten stored values, including the parser.
 */
package tv.twitch.android.feature.clip.editor.network

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.clips.ClipQuality
import tv.twitch.android.models.clips.ClipQualityOption
import tv.twitch.android.models.clips.ClipQualityParser

/**
 * Defaults apply only to omitted arguments. An explicit null, such as the response parser passes
 * for missing fields, stays null, so readers of these properties must handle null.
 */
class ClipRawStatusResponse(
    rawMediaSpritesheetUrl: String? = "",
    rawMediaVideoUrl: String? = "",
    filmStripNumFrames: Int? = 0,
    rawMediaDuration: Double? = 0.0,
    defaultClipInitialOffset: Double? = 0.0,
    defaultClipDuration: Long? = 0,
    frameWidth: Int? = 0,
    frameHeight: Int? = 0,
    qualityOptions: List<ClipQualityOption>? = null,
    private val clipQualityParser: ClipQualityParser = ClipQualityParser((qualityOptions ?: emptyList()).toMutableList())
) : Parcelable {

    var rawMediaSpritesheetUrl = rawMediaSpritesheetUrl
        private set
    /**
     * Kept private; outside code reaches it only as the last fallback in
     * getClosestTo480QualityUrl.
     */
    private var rawMediaVideoUrl = rawMediaVideoUrl
    var filmStripNumFrames = filmStripNumFrames
        private set
    var rawMediaDuration = rawMediaDuration
        private set
    var defaultClipInitialOffset = defaultClipInitialOffset
        private set
    var defaultClipDuration = defaultClipDuration
        private set
    var frameWidth = frameWidth
        private set
    var frameHeight = frameHeight
        private set
    /**
     * Used only for parceling, equals, hashCode and toString; URL lookups go through
     * clipQualityParser instead, which by default is built from a copy of this list.
     */
    private var qualityOptions = qualityOptions

    /**
     * Resolves a URL in three steps: the exact 480p option, then the URL of whatever quality the
     * parser reports as closest to 480p, then the raw media video URL. For example, with only 720p
     * and 360p options it returns the URL of the parser's pick. With no options and a null video
     * URL it returns an empty string, never null.
     */
    fun getClosestTo480QualityUrl(): String {
        val closest480QualityUrl = getUrlForQuality(ClipQuality.Quality480p.toString())
            ?: run {
                getClosestMatchingQuality(ClipQuality.Quality480p)?.let { getUrlForQuality(it.toString()) }
            }
        return closest480QualityUrl ?: rawMediaVideoUrl ?: ""
    }

    fun getUrlForQuality(qualityString: String): String? {
        return clipQualityParser.getUrlForQuality(qualityString)
    }

    private fun getClosestMatchingQuality(quality: ClipQuality): ClipQuality? {
        return clipQualityParser.getClosestMatchingQuality(quality)
    }

    // each nullable value is preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let {
            // Reads the element count first and then that many parcelables, mirroring
            // writeToParcel. A flag of 0 gives a null list rather than an empty one.
            ArrayList<ClipQualityOption>().apply {
                for (i in 0 until parcel.readInt()) {
                    // A null element makes the !! throw NullPointerException, so every written
                    // option has to read back as non-null.
                    add(parcel.readParcelable<ClipQualityOption>(ClipRawStatusResponse::class.java.classLoader)!!)
                }
            }
        },
        parcel.readParcelable<ClipQualityParser>(ClipRawStatusResponse::class.java.classLoader)!!
    ) {

    }

    /**
     * Equality includes clipQualityParser, so it also depends on that class's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClipRawStatusResponse) return false

        if (rawMediaSpritesheetUrl != other.rawMediaSpritesheetUrl) return false
        if (rawMediaVideoUrl != other.rawMediaVideoUrl) return false
        if (filmStripNumFrames != other.filmStripNumFrames) return false
        if (rawMediaDuration != other.rawMediaDuration) return false
        if (defaultClipInitialOffset != other.defaultClipInitialOffset) return false
        if (defaultClipDuration != other.defaultClipDuration) return false
        if (frameWidth != other.frameWidth) return false
        if (frameHeight != other.frameHeight) return false
        if (qualityOptions != other.qualityOptions) return false
        if (clipQualityParser != other.clipQualityParser) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields as equals with the 31-multiplier scheme, each null adding 0, so
        // equal objects get equal hashes.
        var result = rawMediaSpritesheetUrl?.hashCode() ?: 0
        result = 31 * result + (rawMediaVideoUrl?.hashCode() ?: 0)
        result = 31 * result + (filmStripNumFrames?.hashCode() ?: 0)
        result = 31 * result + (rawMediaDuration?.hashCode() ?: 0)
        result = 31 * result + (defaultClipInitialOffset?.hashCode() ?: 0)
        result = 31 * result + (defaultClipDuration?.hashCode() ?: 0)
        result = 31 * result + (frameWidth?.hashCode() ?: 0)
        result = 31 * result + (frameHeight?.hashCode() ?: 0)
        result = 31 * result + (qualityOptions?.hashCode() ?: 0)
        result = 31 * result + clipQualityParser.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClipRawStatusResponse(rawMediaSpritesheetUrl=$rawMediaSpritesheetUrl, rawMediaVideoUrl=$rawMediaVideoUrl, filmStripNumFrames=$filmStripNumFrames, rawMediaDuration=$rawMediaDuration, defaultClipInitialOffset=$defaultClipInitialOffset, defaultClipDuration=$defaultClipDuration, frameWidth=$frameWidth, frameHeight=$frameHeight, qualityOptions=$qualityOptions, clipQualityParser=$clipQualityParser)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number is written as a 1 flag followed by the value, or a lone 0 for null. For
     * example, frameWidth 640 writes 1 then 640, while a null frameHeight writes just 0. The order
     * here must match the Parcel constructor field for field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(rawMediaSpritesheetUrl)
            writeString(rawMediaVideoUrl)
            filmStripNumFrames?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            rawMediaDuration?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            defaultClipInitialOffset?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            defaultClipDuration?.let {
                writeInt(1)
                writeLong(it)
            } ?: run {
                writeInt(0)
            }
            frameWidth?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            frameHeight?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            qualityOptions?.let {
                writeInt(1)
                // Size precedes the elements so the reader knows how many parcelables to read.
                writeInt(it.size)
                it.forEach {
                    writeParcelable(it, flags)
                }
            } ?: run {
                writeInt(0)
            }
            writeParcelable(clipQualityParser, flags)
        }
    }

    /**
     * Parcelable factory; newArray returns an all-null array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<ClipRawStatusResponse> {
        override fun createFromParcel(parcel: Parcel): ClipRawStatusResponse {
            return ClipRawStatusResponse(parcel)
        }

        override fun newArray(size: Int): Array<ClipRawStatusResponse?> {
            return arrayOfNulls(size)
        }
    }
}
