/*
 * Carries one creator's seen-briefs result through a Parcel, with serialization written by hand.
 */
package tv.twitch.android.shared.creator.briefs.theatre.data.model

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief

data class SeenCreatorBriefsTheatreResult(
    val creatorId: String,
    // this is the brief which we had last seen for this creator
    val lastSeenCreatorBrief: CreatorBrief,
    // This contains any 'new' results which we can set up a starting point for theatre
    val newStartingBrief: CreatorBrief,
    val hasViewedAllBriefs: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes fields in constructor order, with the flag as 1 or 0; createFromParcel must read them
     * in this same order.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(creatorId)
        out.writeParcelable(lastSeenCreatorBrief, i)
        out.writeParcelable(newStartingBrief, i)
        out.writeInt(if (hasViewedAllBriefs) 1 else 0)
    }

    class Creator : Parcelable.Creator<SeenCreatorBriefsTheatreResult> {
        /**
         * Reads fields in the written order; each !! throws if the parcel yields null, and any
         * nonzero int reads as true.
         */
        override fun createFromParcel(parcel: Parcel) = SeenCreatorBriefsTheatreResult(
            parcel.readString()!!,
            parcel.readParcelable(SeenCreatorBriefsTheatreResult::class.java.classLoader)!!,
            parcel.readParcelable(SeenCreatorBriefsTheatreResult::class.java.classLoader)!!,
            parcel.readInt() != 0
        )
        override fun newArray(size: Int) = arrayOfNulls<SeenCreatorBriefsTheatreResult>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SeenCreatorBriefsTheatreResult> = Creator()
    }
}
