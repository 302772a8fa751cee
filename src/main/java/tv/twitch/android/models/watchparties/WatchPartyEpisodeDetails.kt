/*
 * Carries a series name with season and episode numbers, lets them cross Android Parcel
 * boundaries, and bases equality and hashing on all three fields.
 */
package tv.twitch.android.models.watchparties

import android.os.Parcel
import android.os.Parcelable

data class WatchPartyEpisodeDetails(val series: String, val season: Int, val episode: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order of series, season, then episode must match the reads in createFromParcel,
     * because Parcel values are positional.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(series)
        out.writeInt(season)
        out.writeInt(episode)
    }

    class Creator : Parcelable.Creator<WatchPartyEpisodeDetails> {
        override fun createFromParcel(source: Parcel): WatchPartyEpisodeDetails {
            // The !! throws if the parcel yields a null series string.
            return WatchPartyEpisodeDetails(
                source.readString()!!,
                source.readInt(),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<WatchPartyEpisodeDetails?> {
            return arrayOfNulls(size)
        }

    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is WatchPartyEpisodeDetails && this.series == other.series && this.season == other.season && this.episode == other.episode)
    }

    override fun hashCode(): Int {
        // For season 2 and episode 5 this gives (series.hashCode() * 31 + 2) * 31 + 5.
        return (this.series.hashCode() * 31 + this.season) * 31 + this.episode
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WatchPartyEpisodeDetails> = Creator()
    }

}
