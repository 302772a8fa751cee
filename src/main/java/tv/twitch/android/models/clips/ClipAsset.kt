/*
 * Describes one clip's playable renditions plus its display metadata, and carries them across
 * Android parcels. Quality lookups go through the private parser: getBestUrlForQuality swaps a
 * null request for 480p, narrows it to the closest supported quality and fetches that URL. When an
 * access token is present, its token and signature are appended to the URL as query parameters.
 * The creation time is kept as a raw string and only turned into display text on demand.
 */
package tv.twitch.android.models.clips

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.text.ParseException
import java.util.Date
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.models.ThumbnailUrlsModel
import tv.twitch.android.util.CoreDateUtil

/**
 * Object wrapping all of the qualities of information for a clip.
 */
@Keep
data class ClipAsset(
    val aspectRatio: Double,
    val id: String,
    val type: ClipAssetType,
    val createdAtString: String,
    val thumbnails: ThumbnailUrlsModel,
    val curatorDisplayName: String?,
    val curatorLogo: String?,
    val clipCreationState: ClipCreationState,
    private val clipQualityParser: ClipQualityParser,
    private val playBackAccessTokenModel: ClipAccessTokenModel?
) : Parcelable {
    companion object {
        /**
         * Equals 9/16; getVideoOrientation does not use these constants and instead compares
         * aspectRatio against 1.
         */
        const val PORTRAIT_ASPECT = 0.5625
        const val LANDSCAPE_ASPECT = 16.0 / 9.0

        @JvmField
        val CREATOR: Parcelable.Creator<ClipAsset> = object : Parcelable.Creator<ClipAsset> {
            // Reads fields in exactly the order writeToParcel writes them, so the two must change
            // together. An unknown enum name makes valueOf throw, and the last int is a presence
            // flag for the optional token.
            override fun createFromParcel(`in`: Parcel): ClipAsset {
                return ClipAsset(
                    `in`.readDouble(),
                    `in`.readString()!!,
                    ClipAssetType.valueOf(`in`.readString()!!),
                    `in`.readString()!!,
                    ThumbnailUrlsModel.CREATOR.createFromParcel(`in`),
                    `in`.readString(),
                    `in`.readString(),
                    ClipCreationState.valueOf(`in`.readString()!!),
                    ClipQualityParser.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else ClipAccessTokenModel.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<ClipAsset?> {
                return arrayOfNulls(size)
            }
        }
    }

    val thumbnailUrl: String
        get() = thumbnails.medium

    fun getBestUrlForQuality(quality :ClipQuality?): String? {
        // With no qualities at all there is nothing to resolve, so null is returned before any
        // fallback.
        if (!hasAnyQuality()) {
            return null
        }
        val safeQuality = quality ?: ClipQuality.Quality480p
        val closestQuality = getClosestSupportedQuality(safeQuality) ?: return null
        val qualityUrl = clipQualityParser.getUrlForQuality(closestQuality.toString())
        // Without a token the bare URL is returned unchanged. With one, the URL gains token and
        // sig query parameters after any it already had.
        val accessModel = playBackAccessTokenModel ?: return qualityUrl

        val parsedUri = Uri.parse(qualityUrl)
        return  parsedUri.buildUpon()
            .appendQueryParameter("token", accessModel.token)
            .appendQueryParameter("sig", accessModel.signature).build().toString() ?: qualityUrl
    }

    fun getSupportedClipQualities(): Set<String> = clipQualityParser.getQualityKeySet()

    fun hasQuality(quality: ClipQuality?): Boolean =
        quality != null && clipQualityParser.hasQuality(quality)

    fun hasAnyQuality(): Boolean = !clipQualityParser.hasNoQualities();

    fun getClosestSupportedQuality(quality: ClipQuality?): ClipQuality? {
        if (!hasAnyQuality()) {
            return null
        }
        // A null request is retried as 480p, so null and Quality480p always give the same answer.
        val safeQuality = quality ?: return getClosestSupportedQuality(ClipQuality.Quality480p)

        if (clipQualityParser.hasQuality(safeQuality.toString())) {
            return safeQuality
        }
        // Falls back to the parser's nearest match, which may itself be null.
        return clipQualityParser.getClosestMatchingQuality(safeQuality)
    }

    fun getLocalizedCreatedAtString(context: Context): String? {
        return try {
            // Only ParseException is caught, so other failures still propagate. A new CoreDateUtil
            // is built on each call.
            val date = CoreDateUtil().getStandardizeDateString(createdAtString)
            DateUtil.localizedDate(context, date)
        } catch (exception: ParseException) {
            null
        }

    }

    fun getRelativeDate(context: Context): CharSequence? {
        return try {
            // Uses the same parse as getLocalizedCreatedAtString but formats relative to now; a
            // parse failure yields null.
            val date = CoreDateUtil().getStandardizeDateString(createdAtString)
            DateUtil.getRelativeTimeDate(context, date)
        } catch (e: ParseException) {
            null
        }
    }

    fun getVideoOrientation(): VideoOrientation {
        // A ratio below 1 counts as vertical: 0.5625 gives Vertical, while a square 1.0 gives
        // Horizontal.
        return if (aspectRatio < 1) VideoOrientation.Vertical else VideoOrientation.Horizontal
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(aspectRatio)
        out.writeString(id)
        out.writeString(type.name)
        out.writeString(createdAtString)
        thumbnails.writeToParcel(out, flags)
        out.writeString(curatorDisplayName)
        out.writeString(curatorLogo)
        out.writeString(clipCreationState.name)
        clipQualityParser.writeToParcel(out, flags)
        // Writes 1 followed by the token, or just 0, matching the flag check in createFromParcel.
        playBackAccessTokenModel?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    /**
     * Asks for 1080p, so a lower supported quality is used when 1080p is absent; null when the
     * clip has no qualities.
     */
    val downloadUrl: String? get() = getBestUrlForQuality(ClipQuality.Quality1080p)
}
