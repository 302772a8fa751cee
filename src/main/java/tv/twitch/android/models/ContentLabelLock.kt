/*
 * Models whether content is gated by a label: locked by category, locked until a date, or not
 * locked. The two object cases parcel a single placeholder int and rebuild to their singleton,
 * while TimeLocked parcels its Date as a Serializable. Comparison uses a fixed priority per case
 * rather than any dates.
 */
package tv.twitch.android.models

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date
import tv.twitch.android.core.strings.DateUtil

@Keep
sealed class ContentLabelLock: Parcelable, Comparable<ContentLabelLock> {

    @Keep
    @SuppressLint("ParcelCreator")
    object CategoryLocked: ContentLabelLock() {

        override fun writeToParcel(out: Parcel, flags: Int) {
            // createFromParcel reads this int back and discards it, so the write and read must
            // stay paired to keep later reads from the same parcel aligned.
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryLocked> = object : Parcelable.Creator<CategoryLocked> {

            override fun createFromParcel(parcel: Parcel): CategoryLocked {
                parcel.readInt()
                return CategoryLocked
            }

            override fun newArray(size: Int): Array<CategoryLocked?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class TimeLocked(val lockedUntil: Date): ContentLabelLock() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The reader casts readSerializable back to Date, so the written value and the cast
            // must stay the same type.
            out.writeSerializable(lockedUntil)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TimeLocked> = object : Parcelable.Creator<TimeLocked> {

                override fun createFromParcel(parcel: Parcel): TimeLocked {
                    return TimeLocked(parcel.readSerializable() as Date)

                }

                override fun newArray(size: Int): Array<TimeLocked?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Keep
    @SuppressLint("ParcelCreator")
    object NotLocked: ContentLabelLock() {

        /**
         * Same placeholder-int scheme as CategoryLocked, read back and discarded in
         * createFromParcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NotLocked> = object : Parcelable.Creator<NotLocked> {

            override fun createFromParcel(parcel: Parcel): NotLocked {
                parcel.readInt()
                return NotLocked
            }

            override fun newArray(size: Int): Array<NotLocked?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Sorts ascending by getPriority, so a sorted list puts CategoryLocked (1) first, TimeLocked
     * (2) next and NotLocked (3) last; two TimeLocked values always compare equal whatever their
     * dates.
     */
    override fun compareTo(other: ContentLabelLock): Int {
        val thisScore = getPriority()
        val otherScore = other.getPriority()
        return thisScore.compareTo(otherScore)
    }

    /**
     * Formats the passed-in lock's date, not the receiver's, so it can be called on any case.
     */
    fun generateDurationString(locked: TimeLocked, context: Context) =
        DateUtil.largestWholeTimePeriodWithLocalizedUnit(context, locked.lockedUntil)

    /**
     * NotLocked is the only case reported as unlocked.
     */
    fun isLocked() = this is TimeLocked || this is CategoryLocked

    /**
     * The when is exhaustive over the sealed cases, so adding a subclass requires a priority here.
     */
    private fun getPriority(): Int {
        return when (this) {
            is CategoryLocked -> 1
            is TimeLocked -> 2
            is NotLocked -> 3
        }
    }
}
