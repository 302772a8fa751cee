/*
 * Describes a muted span of time by its offset and duration, parcels it as two ints, and tests
 * whether a position falls inside any span in a list.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import tv.twitch.android.util.CollectionUtils

@Keep
data class MutedSegmentModel(
    var duration: Int = 0,
    var offset: Int = 0
) : Parcelable {

    /**
     * The end is inclusive: offset 10 and duration 5 give 15, and position 15 still counts as
     * muted.
     */
    val end: Int
        get() = offset + duration

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel, which reads duration first and offset second.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(duration)
        out.writeInt(offset)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MutedSegmentModel> = object : Parcelable.Creator<MutedSegmentModel> {
            override fun createFromParcel(parcel: Parcel): MutedSegmentModel {
                // Kotlin evaluates arguments left to right, so the first int read fills duration
                // and the second fills offset.
                return MutedSegmentModel(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(i: Int): Array<MutedSegmentModel?> {
                return arrayOfNulls(i)
            }
        }
        @JvmStatic
        fun isInsideMutedSegment(i: Int, list: List<MutedSegmentModel>?): Boolean {
            if (CollectionUtils.isEmpty(list) || i < 0) {
                return false
            }
            // These bounds checks rely on the list being sorted by offset, since only the first
            // segment's start and the last segment's end are tested before scanning.
            if (i < (if (list != null) list.first().offset else 0)) {
                return false
            }
            if (i <= if (list != null) list.last().end else 0) {
                var z = false
                if (list!= null && list.isNotEmpty()) {
                    // Both bounds are inclusive: with segments [0,5] and [10,15], position 7 gives
                    // false and position 10 gives true.
                    z = list.any { segment -> i >= segment.offset && i <= segment.end }
                }
                return z
            }
            return false
        }
    }
}
