/*
 * Holds the quality and URL options available for a clip, answers lookups on them, and writes them
 * to and reads them from an Android Parcel. Quality keys come from each option's quality string,
 * and ClipQuality values are matched through their toString form. The closest-match search walks
 * the ascending ClipQuality list outward from the requested entry. The Parcel layout is a count
 * followed by each option in list order.
 */
package tv.twitch.android.models.clips

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class ClipQualityParser(
    var qualityOptions: MutableList<ClipQualityOption> = arrayListOf(),
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClipQualityParser> {
            override fun createFromParcel(parcel: Parcel): ClipQualityParser {
                val qualityOptionsSize = parcel.readInt()
                val returnQualityOptions = arrayListOf<ClipQualityOption>()
                for (i in 0 until qualityOptionsSize) {
                    // Options are rebuilt one at a time in the order writeToParcel wrote them, and
                    // each option consumes its own fields from the parcel.
                    val option = ClipQualityOption.CREATOR.createFromParcel(parcel)
                    returnQualityOptions.add(option)
                }
                return ClipQualityParser(qualityOptions = returnQualityOptions)
            }

            override fun newArray(size: Int): Array<ClipQualityParser?> = arrayOfNulls(size)
        }
    }

    /**
     * The set is rebuilt on every call, and duplicate quality strings collapse into one key.
     */
    fun getQualityKeySet(): Set<String> = qualityOptions.map { it.quality }.toSet()

    /**
     * This generate the closest matching quality based on how any ascending or descending steps from the supplied.
     * i.e. if we want 1080p but the clip can be loaded as 720p then return that.
     *      If we want 360p but the clip can be loaded at anything other than that return the next closest quality.
     */
    fun getClosestMatchingQuality(quality: ClipQuality): ClipQuality? {
        val qualitySet = ClipQuality.getQualitiesListAscending()
        val clipQualityIndex = qualitySet.indexOf(quality)
        // The search goes outward by distance i, trying the next ascending entry before the
        // previous one at each distance. For example, a request at index 2 in a five-entry list
        // tries 3, 1, 4 and then 0, and returns null if none of them is present. Distance starts
        // at one, so the requested quality itself is never tested.
        for (i in 1 until qualitySet.size) {
            val testQualityUpIndex = clipQualityIndex + i
            if (testQualityUpIndex < qualitySet.size) {
                val testQualityUp = qualitySet[testQualityUpIndex]
                if (hasQuality(testQualityUp)) {
                    return testQualityUp
                }
            }
            val testQualityDownIndex = clipQualityIndex - i
            if (testQualityDownIndex >= 0 && testQualityDownIndex < qualitySet.size) {
                val testQualityDown = qualitySet[testQualityDownIndex]
                if (hasQuality(testQualityDown)) {
                    return testQualityDown
                }
            }
        }
        return null
    }

    fun hasQuality(quality: ClipQuality?): Boolean {
        return hasQuality(quality?.toString())
    }

    /**
     * A null key always gives false because the set holds only non-null strings. Matching here is
     * case-sensitive.
     */
    fun hasQuality(qualityKey: String?): Boolean {
        return getQualityKeySet().contains(qualityKey)
    }

    fun hasNoQualities(): Boolean = qualityOptions.isEmpty()

    fun getUrlForQuality(qualityString: String): String? {
        for ((quality, url) in qualityOptions) {
            // Unlike hasQuality, this comparison ignores case. The first matching option's URL is
            // returned, so the earliest duplicate wins.
            if (qualityString.equals(quality, ignoreCase = true)) {
                return url
            }
        }
        return null
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count must be written first, because createFromParcel reads it to learn how many
        // options follow.
        out.writeInt(qualityOptions.size)
        qualityOptions.forEach { option ->
            option.writeToParcel(out, flags)
        }
    }
}
