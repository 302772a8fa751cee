/*
 * Holds one schedule segment and copies it through an Android Parcel by hand. writeToParcel writes
 * the fields in a fixed order, with an int marker before the optional category.
 * Creator.createFromParcel reads them back in that same order, so the two must always change
 * together. CREATOR exposes the Creator to the Parcelable framework, and getStartEndTimeWithDay
 * turns the start and end dates into a localized label.
 */
package tv.twitch.android.models.profile

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.GameModel

data class ScheduleSegmentItem(
    val startAt: Date,
    val endAt: Date?,
    val category: GameModel?,
    val isInVacation: Boolean,
    val isCancelled: Boolean,
    val title: String,
    val id: String,
    var hasReminder: Boolean,
    val isRecurring: Boolean,
    val baseSegmentId: String,
) : Parcelable {
    /**
     * Builds the label from the day text for startAt and its 24-hour time; the end time is
     * formatted only when endAt is set.
     */
    fun getStartEndTimeWithDay(context: Context): String {
        val day = DateUtil.getDayOfWeekWithTodayTomorrow(context, startAt)
        val startTime = DateUtil.formatTimeFor24HourFormat(context, startAt)
        val endTime = endAt?.let {
            DateUtil.formatTimeFor24HourFormat(context, it)
        }
        // With an end time the three-argument start_end_time_with_day string is used, otherwise
        // start_time_with_day takes only the day and start time.
        if (endTime != null) {
            return context.getString(R.string.start_end_time_with_day, day, startTime, endTime)
        }
        return context.getString(R.string.start_time_with_day, day, startTime)
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(startAt)
        out.writeSerializable(endAt)
        // The marker int tells the reader whether category data follows: 0 means null and nothing
        // more is written for it, 1 means GameModel's own parcel data comes next.
        if (category == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            category.writeToParcel(out, flags)
        }
        // Booleans are written as 1 or 0 and read back as true for any non-zero value.
        out.writeInt(if (isInVacation) 1 else 0)
        out.writeInt(if (isCancelled) 1 else 0)
        out.writeString(title)
        out.writeString(id)
        out.writeInt(if (hasReminder) 1 else 0)
        out.writeInt(if (isRecurring) 1 else 0)
        out.writeString(baseSegmentId)
    }

    class Creator : Parcelable.Creator<ScheduleSegmentItem> {
        override fun createFromParcel(parcel: Parcel): ScheduleSegmentItem {
            // Reads must follow the exact order writeToParcel used; the !! on each string read
            // throws if a null string comes back.
            return ScheduleSegmentItem(
                startAt = parcel.readSerializable() as Date,
                endAt = parcel.readSerializable() as Date?,
                category = if (parcel.readInt() == 0) null else GameModel.CREATOR.createFromParcel(parcel),
                isInVacation = parcel.readInt() != 0,
                isCancelled = parcel.readInt() != 0,
                title = parcel.readString()!!,
                id = parcel.readString()!!,
                hasReminder = parcel.readInt() != 0,
                isRecurring = parcel.readInt() != 0,
                baseSegmentId = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ScheduleSegmentItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is where the Parcelable framework
         * looks for it.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleSegmentItem> = Creator()
    }
}
