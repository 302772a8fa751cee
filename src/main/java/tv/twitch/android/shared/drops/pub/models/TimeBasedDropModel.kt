package tv.twitch.android.shared.drops.pub.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Model class representing a time-based drop in a drop campaign.
 *
 * @property id The ID of the time-based drop.
 * @property name The name of the time-based drop.
 * @property startAt The start date and time of the time-based drop.
 * @property endAt The end date and time of the time-based drop.
 * @property minutesRequired The number of minutes required to claim the time-based drop.
 * @property minutesWatched The number of minutes watched towards the time-based drop.
 * @property hasMetPreconditions Whether the user has met the preconditions for the time-based drop.
 * @property isClaimed Whether the time-based drop has been claimed.
 * @property hasPrecondition Whether the time-based drop has a precondition.
 * @property benefits The list of benefits associated with the time-based drop.
 * @property dropInstanceId The ID of the drop instance associated with the time-based drop.
 */
data class TimeBasedDropModel(
    val id: String,
    private val name: String,
    val startAt: Date,
    val endAt: Date,
    val minutesRequired: Int,
    val minutesWatched: Int,
    val hasMetPreconditions: Boolean,
    val isClaimed: Boolean,
    val hasPrecondition: Boolean,
    val benefits: List<DropBenefitModel>,
    val dropInstanceId: String?
) : Parcelable {
    /**
     * Locked if the preconditions are unmet or the start is still ahead of the device clock at
     * call time, so the result can change between calls. hasPrecondition is not consulted here.
     */
    fun isLocked(): Boolean {
        return !hasMetPreconditions || startAt.after(Date())
    }

    /**
     * Only the instance id and the claimed flag count here; minutes watched and isLocked() are not
     * checked.
     */
    fun isClaimable(): Boolean {
        return dropInstanceId != null && !isClaimed
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the parcel format and must match createFromParcel field for field. Booleans go
     * as 1 or 0, and the benefits list is preceded by its count.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeSerializable(startAt)
        dest.writeSerializable(endAt)
        dest.writeInt(minutesRequired)
        dest.writeInt(minutesWatched)
        dest.writeInt(if (hasMetPreconditions) 1 else 0)
        dest.writeInt(if (isClaimed) 1 else 0)
        dest.writeInt(if (hasPrecondition) 1 else 0)
        dest.writeInt(benefits.size)
        benefits.forEach { it.writeToParcel(dest, flags) }
        // Written last and may be null; the reader keeps it nullable.
        dest.writeString(dropInstanceId)
    }

    companion object CREATOR : Parcelable.Creator<TimeBasedDropModel> {
        /**
         * Creates a new instance of [TimeBasedDropModel] from the given [Parcel].
         *
         * @param source The parcel to create the instance from.
         * @return The [TimeBasedDropModel] instance created from the given [Parcel].
         */
        override fun createFromParcel(source: Parcel): TimeBasedDropModel {
            // Named arguments are evaluated in the order written, so these reads follow the write
            // order. The benefit count is read before the benefit records it prefixes.
            return TimeBasedDropModel(
                id = source.readString()!!,
                name = source.readString()!!,
                startAt = source.readSerializable() as Date,
                endAt = source.readSerializable() as Date,
                minutesRequired = source.readInt(),
                minutesWatched = source.readInt(),
                hasMetPreconditions = source.readInt() != 0,
                isClaimed = source.readInt() != 0,
                hasPrecondition = source.readInt() != 0,
                benefits = (0 until source.readInt()).map { DropBenefitModel.CREATOR.createFromParcel(source) },
                dropInstanceId = source.readString()
            )
        }

        override fun newArray(size: Int): Array<TimeBasedDropModel?> {
            return arrayOfNulls(size)
        }
    }
}
