/*
 * Describes an event-based drop that can travel between Android components as a Parcel.
 * writeToParcel flattens the fields in a fixed order, and the nested Creator reads them back in
 * that same order to rebuild the object. The benefits go in as a count followed by each benefit's
 * own parcel form.
 */
package tv.twitch.android.shared.drops.pub.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class EventBasedDropModel(
    private val id: String,
    private val name: String,
    val startAt: Date,
    val endAt: Date,
    val claimDurationSeconds: Int,
    val missionName: String,
    val missionDescription: String,
    val benefits: List<DropBenefitModel>
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order here is the wire format. Any field added, removed or reordered must change
     * createFromParcel identically, or later reads shift onto the wrong values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(name)
        writeSerializable(startAt)
        writeSerializable(endAt)
        writeInt(claimDurationSeconds)
        writeString(missionName)
        writeString(missionDescription)
        // The size prefix tells the reader how many benefit records follow. A list of three writes
        // 3 and then three records.
        writeInt(benefits.size)
        for (model in benefits) {
            model.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<EventBasedDropModel> {
        /**
         * The strings are read with !! because every string field is non-null when written. Dates
         * come back through readSerializable and are cast back to Date.
         */
        override fun createFromParcel(parcel: Parcel) = EventBasedDropModel(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readSerializable() as Date,
            parcel.readSerializable() as Date,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            mutableListOf<DropBenefitModel>().apply {
                // Zero benefits gives an empty list. Each record is consumed in sequence from the
                // current parcel position.
                repeat(parcel.readInt()) {
                    add(DropBenefitModel.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun newArray(size: Int): Array<EventBasedDropModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventBasedDropModel> = Creator()
    }
}
