/*
 * Pairs a stream with an optional watch party as a Playable that can be parcelled. writeToParcel
 * writes the stream first, then a presence flag, then the party if there is one. Creator reads
 * these back in that same order.
 */
package tv.twitch.android.models.watchparties

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import tv.twitch.android.models.Playable
import tv.twitch.android.models.streams.StreamModel

data class WatchPartyLauncherModel(val streamModel: StreamModel, val watchParty: WatchParty?) : Playable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        this.streamModel.writeToParcel(out, flags)
        // The int flag is 0 for a null party, or 1 followed by the party's own data.
        if (this.watchParty == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.watchParty.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<WatchPartyLauncherModel> {
        override fun createFromParcel(source: Parcel): WatchPartyLauncherModel {
            return WatchPartyLauncherModel(
                StreamModel.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<WatchParty>().createFromParcel(source)
                }
            )
        }

        override fun newArray(size: Int): Array<WatchPartyLauncherModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WatchPartyLauncherModel> = Creator()
    }

}
