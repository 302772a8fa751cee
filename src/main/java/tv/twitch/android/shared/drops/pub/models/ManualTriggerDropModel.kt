/*
 * A manually triggered drop that implements Parcelable by writing its fields in a fixed order and
 * reading them back in that order through the nested Creator. It has no mission text, so its
 * layout differs from the event-based model and the two cannot read each other's parcels.
 */
package tv.twitch.android.shared.drops.pub.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ManualTriggerDropModel(
    private val id: String,
    private val name: String,
    private val startAt: Date,
    private val endAt: Date,
    val claimDurationSeconds: Int,
    val benefits: List<DropBenefitModel>
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order of the writes must match the constructor arguments read in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(name)
        writeSerializable(startAt)
        writeSerializable(endAt)
        writeInt(claimDurationSeconds)

        // The count comes first so the reader knows how many benefit records to decode.
        writeInt(benefits.size)
        for (model in benefits) {
            model.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<ManualTriggerDropModel> {
        /**
         * Reading follows the written order: two strings, two serialized Dates, the claim
         * duration, then the counted benefits.
         */
        override fun createFromParcel(parcel: Parcel) = ManualTriggerDropModel(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readSerializable() as Date,
            parcel.readSerializable() as Date,
            parcel.readInt(),
            mutableListOf<DropBenefitModel>().apply {
                repeat(parcel.readInt()) {
                    add(DropBenefitModel.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun newArray(size: Int): Array<ManualTriggerDropModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ManualTriggerDropModel> = Creator()
    }
}
