/*
 * Describes when watch events fire, as a parcelable sealed hierarchy whose subtype Breakpoints
 * lists timed intervals plus an optional cap on stream watch seconds. Breakpoints writes its
 * interval list prefixed by its size, then a nullable Long, and its CREATOR reads them back in
 * that same order.
 */
package tv.twitch.android.shared.viewer.pub

import android.os.Parcel
import android.os.Parcelable

/**
 * Subtypes override maxStreamWatchSeconds and pass it up, so reading it through the base type
 * gives the subtype's value.
 */
sealed class DiscoveryFeedWatchFireBehavior(
        open val maxStreamWatchSeconds: Long?
) : Parcelable {
    data class Breakpoints(
            val intervals: List<Interval>,
            override val maxStreamWatchSeconds: Long?
    ) : DiscoveryFeedWatchFireBehavior(maxStreamWatchSeconds) {
        data class Interval(
                val intervalSeconds: Int,
                val durationSeconds: Int
        ) : Parcelable {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Interval> = object : Parcelable.Creator<Interval> {
                    override fun createFromParcel(parcel: Parcel) = Interval(parcel.readInt(), parcel.readInt())
                    override fun newArray(size: Int): Array<Interval?> = arrayOfNulls(size)
                }
            }

            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(intervalSeconds)
                out.writeInt(durationSeconds)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Breakpoints> = object : Parcelable.Creator<Breakpoints> {
                // Reads the count first, then that many Intervals, then a flag where 0 means a
                // null cap. A count of 0 yields an empty list.
                override fun createFromParcel(parcel: Parcel) = Breakpoints(
                        parcel.readInt().let { count ->
                            ArrayList<Interval>(count).apply {
                                repeat(count) { add(Interval.CREATOR.createFromParcel(parcel)) }
                            }
                        },
                        if (parcel.readInt() == 0) null else parcel.readLong()
                )

                override fun newArray(size: Int): Array<Breakpoints?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(intervals.size)
            intervals.forEach { it.writeToParcel(out, flags) }
            // Null is written as a lone 0; any value is written as 1 followed by the Long itself.
            when (val it = maxStreamWatchSeconds) {
                null -> out.writeInt(0)
                else -> out.writeInt(1).also { _ -> out.writeLong(it) }
            }
        }
    }
}
