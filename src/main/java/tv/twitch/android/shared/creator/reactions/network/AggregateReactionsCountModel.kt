/*
 * Parcelable snapshot of a total reaction count plus a per-reaction breakdown. writeToParcel and
 * createFromParcel must stay in step: total, entry count, then key/value pairs, with each key
 * written through ReactionModel's own parceling.
 */
package tv.twitch.android.shared.creator.reactions.network

import android.os.Parcel
import android.os.Parcelable

data class AggregateReactionsCountModel(
    val totalCount: Int,
    val breakdownByType: HashMap<ReactionModel, Int>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(totalCount)

            // The entry count comes before the entries so the reader knows how many key/value
            // pairs to consume; for an empty map only the zero is written.
            writeInt(breakdownByType.size)
            breakdownByType.forEach { entry ->
                entry.key.writeToParcel(this, flags)
                writeInt(entry.value)
            }
        }
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<AggregateReactionsCountModel> {
        override fun createFromParcel(source: Parcel): AggregateReactionsCountModel {
            return with(source) {
                val totalCount = readInt()
                val breakdownByTypeCount = readInt()

                // The map is pre-sized with the count so it need not grow while reading; the read
                // order, key then value, mirrors writeToParcel.
                val hashMap = HashMap<ReactionModel, Int>(breakdownByTypeCount)
                repeat(breakdownByTypeCount) {
                    hashMap[ReactionModel.CREATOR.createFromParcel(this)] = readInt()
                }

                AggregateReactionsCountModel(totalCount, hashMap)
            }
        }

        override fun newArray(size: Int): Array<AggregateReactionsCountModel?> {
            return arrayOfNulls(size)
        }
    }
}
