/*
 * Holds one page of shelf items with a paging flag and cursor, and can be passed through an
 * Android Parcel. writeToParcel and Creator.createFromParcel handle the fields in the same fixed
 * order, so a field added to one must go at the same position in the other.
 */
package tv.twitch.android.shared.verticals.pub

import android.os.Parcel
import android.os.Parcelable

data class VerticalShelfContent(
    val hasNextPage: Boolean,
    val cursor: String,
    val contentList: List<VerticalShelfContentNode>,
    val shelfType: ShelfType
) : Parcelable {
    fun getSize(): Int = contentList.size

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is written as an int, 1 for true and 0 for false, and the reader takes any
        // nonzero value as true.
        out.writeInt(if (hasNextPage) 1 else 0)
        out.writeString(cursor)
        // The count goes ahead of the nodes so the reader knows how many to read, for example 3
        // followed by three nodes.
        out.writeInt(contentList.size)
        for (node in contentList) {
            out.writeParcelable(node, flags)
        }
        out.writeString(shelfType.name)
    }

    class Creator : Parcelable.Creator<VerticalShelfContent> {
        override fun createFromParcel(parcel: Parcel): VerticalShelfContent {
            val nextPage = parcel.readInt() != 0
            // The cursor is written as a non-null String, so a null read here throws.
            val cursor = parcel.readString()!!
            val arraySize = parcel.readInt()
            val contentList = ArrayList<VerticalShelfContentNode?>(arraySize)
            var i = 0
            while (i < arraySize) {
                contentList.add(parcel.readParcelable<VerticalShelfContentNode>(VerticalShelfContent::class.java.classLoader))
                i += 1
            }
            // valueOf throws if the name read is not a ShelfType constant.
            val shelfType = ShelfType.valueOf(parcel.readString()!!)
            // Entries are kept exactly as read from the parcel.
            @Suppress("UNCHECKED_CAST")
            return VerticalShelfContent(nextPage, cursor, contentList as List<VerticalShelfContentNode>, shelfType)
        }

        override fun newArray(i: Int): Array<VerticalShelfContent?> = arrayOfNulls(i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerticalShelfContent> = Creator()
    }
}
