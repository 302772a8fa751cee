/*
 * Holds a game with its counts, artwork, release date, curated tags and optional tracking data,
 * and every field has a default. writeToParcel and CREATOR must stay in lockstep. The scalars come
 * first, then the tags as a count followed by each tag, then a presence flag before the tracking
 * info.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date
import tv.twitch.android.models.tags.CuratedTag

@Keep
data class GameModel(
        val id: Long = 0L,
        val name: String = "",
        val displayName: String = "",
        val viewersCount: Int = 0,
        val followersCount: Int = 0,
        val boxArtUrl: String? = null,
        val coverUrl: String? = null,
        val originalReleaseDate: Date? = null,
        val tags: List<CuratedTag> = listOf(),
        var trackingInfo: FilterableContentTrackingInfo? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(displayName)
        parcel.writeInt(viewersCount)
        parcel.writeInt(followersCount)
        parcel.writeString(boxArtUrl)
        parcel.writeString(coverUrl)
        parcel.writeSerializable(originalReleaseDate)
        // The count goes first so the reader knows how many tags follow. With two tags, the parcel
        // holds 2 and then each tag in list order.
        parcel.writeInt(tags.size)
        tags.forEach {
            it.writeToParcel(parcel, flags)
        }
        // A 1 or 0 flag records whether tracking info follows, so the reader can tell a missing
        // object from later data.
        trackingInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameModel> = object : Parcelable.Creator<GameModel> {
            override fun createFromParcel(parcel: Parcel): GameModel {
                return GameModel(
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readSerializable() as Date?,
                        mutableListOf<CuratedTag>().apply {
                            // Reads the count that writeToParcel wrote, then decodes one tag per
                            // pass. A count of 0 leaves the list empty.
                            repeat(parcel.readInt()) {
                                add(CuratedTag.CREATOR.createFromParcel(parcel))
                            }
                        },
                        if (parcel.readInt() == 0) null else FilterableContentTrackingInfo.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<GameModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
