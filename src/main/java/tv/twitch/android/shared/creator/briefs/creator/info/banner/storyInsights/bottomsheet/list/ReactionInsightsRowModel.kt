/*
 * Holds one reaction together with its count and the reactionNamesEnabled flag for an insights
 * row, and implements Parcelable by hand.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.list

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.shared.creator.reactions.network.ReactionModel

data class ReactionInsightsRowModel(
    val reaction: ReactionModel,
    val count: Int,
    val reactionNamesEnabled: Boolean,
) : Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ReactionInsightsRowModel> {
            // Fields are read in the order writeToParcel writes them: reaction, count, then the
            // flag as an int where any nonzero value means true. A null reaction fails the !!
            // check and throws.
            override fun createFromParcel(parcel: Parcel) =
                ReactionInsightsRowModel(
                    parcel.readParcelable(ReactionInsightsRowModel::class.java.classLoader)!!,
                    parcel.readInt(),
                    (parcel.readInt() != 0),
                )

            override fun newArray(size: Int): Array<ReactionInsightsRowModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 1 for true and 0 for false, matching the nonzero test in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeParcelable(reaction, i)
        out.writeInt(count)
        out.writeInt(if (reactionNamesEnabled) 1 else 0)
    }
}
