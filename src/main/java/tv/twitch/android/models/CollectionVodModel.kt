/*
 * Wraps a video as an entry in a collection, with its position and the collection's title and id,
 * and passes it through a Parcel. writeToParcel writes a 0 or 1 presence flag, then the video,
 * position, title and id. Creator.createFromParcel reads them back in the same order, so the two
 * must change together.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.videos.VodModel

class CollectionVodModel(
    val playable: VodModel? = null,
    val position: Int = 0,
    val collectionTitle: String? = null,
    val collectionId: String? = null,
) : Playable {
    /**
     * Null when there is no video.
     */
    val id: String?
        get() { return playable?.id ?: null }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            when (playable) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    playable.writeToParcel(this, flags)
                }
            }
            writeInt(position)
            writeString(collectionTitle)
            writeString(collectionId)
        }
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }

    class Creator: Parcelable.Creator<CollectionVodModel> {
        /**
         * Any nonzero flag means video data follows.
         */
        override fun createFromParcel(source: Parcel) = source.run {
            val collectionVodModel = CollectionVodModel (
                playable = when(readInt()) {
                    0 -> null
                    else -> VodModel.CREATOR.createFromParcel(this)
                },
                position = readInt(),
                collectionTitle = readString(),
                collectionId = readString()
            )

            collectionVodModel
        }

        override fun newArray(size: Int) = arrayOfNulls<CollectionVodModel>(size)
    }
}
