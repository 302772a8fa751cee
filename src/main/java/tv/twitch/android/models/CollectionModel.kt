/*
 * Holds one collection of videos with its owning channel, counts, thumbnail, items and paging
 * cursor, and passes it between Android components as a Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order: id, title, an owner flag and owner,
 * views, length, itemCount, updatedAt, thumbnailUrl, an item count and each item, cursor, then
 * hasNextPage. The owner's and items' own parcel code runs inline, so their formats are part of
 * this one.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.channel.ChannelModel

/**
 * Data class representing a Collection of VODs and their associated properties
 */
data class CollectionModel(
    val id: String = "",
    val title: String? = null,
    val owner: ChannelModel? = null,
    val views: Long = 0,
    val length: Int = 0,
    val itemCount: Int = 0,
    val updatedAt: String? = null, // Format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    val thumbnailUrl: String? = null,
    var items: List<CollectionVodModel> = listOf(),
    val cursor: String? = null,
    val hasNextPage: Boolean = false,
) : Parcelable {
    /**
     * This and the next two values are null whenever owner is null.
     */
    val channelId: Int?
        get() { return owner?.id }

    val channelName: String?
        get() { return owner?.name }

    val displayName: String?
        get() { return owner?.displayName }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(title)
            // A 0 or 1 marker comes before the owner so the reader knows whether owner data
            // follows; the reader treats any nonzero marker as present.
            when (owner) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    owner.writeToParcel(this, flags)
                }
            }
            writeLong(views)
            writeInt(length)
            writeInt(itemCount)
            writeString(updatedAt)
            writeString(thumbnailUrl)
            // The list size, not the itemCount field, is written so the reader can build a list of
            // exactly that many items.
            writeInt(items.count())
            items.forEach { collectionVodModel ->  collectionVodModel.writeToParcel(this, flags) }
            writeString(cursor)
            // The boolean is stored as an int, 1 for true and 0 for false.
            writeInt(if (hasNextPage) 1 else 0)
        }
    }

    companion object {
        @JvmField val CREATOR = Creator()

        const val SIMPLE_DATE_FORMAT_STRING = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }

    class Creator: Parcelable.Creator<CollectionModel> {
        /**
         * Reads mirror writeToParcel's order; id is asserted non-null, so a null id throws.
         */
        override fun createFromParcel(source: Parcel) = source.run {
            val collectionModel = CollectionModel(
                id = readString()!!,
                title = readString(),
                owner = when(readInt()) {
                    0 -> null
                    else -> ChannelModel.CREATOR.createFromParcel(this)
                },
                views = readLong(),
                length = readInt(),
                itemCount = readInt(),
                updatedAt = readString(),
                thumbnailUrl = readString(),
                items = List(readInt()) {_ ->
                    CollectionVodModel.CREATOR.createFromParcel(this)
                },
                cursor = readString(),
                hasNextPage = readInt() != 0,
            )

            collectionModel
        }

        override fun newArray(size: Int) = arrayOfNulls<CollectionModel>(size)

    }
}
