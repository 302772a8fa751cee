/*
 * Carries one list item's tracking fields across a Parcel. writeToParcel writes them in
 * declaration order, and the private constructor reads them back in that same order, so the two
 * must change together. Nullable ints and booleans go as a presence flag followed by the value.
 * The enum goes by its name, and the tag list goes as a count followed by each tag.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.tags.Tag

/**
 * What the item display and item click events of a filterable list carry about one item.
 */
data class FilterableContentTrackingInfo(
    val gameId: String? = null,
    val itemTrackingId: String,
    val section: String? = null,
    val contentType: ContentType? = null,
    val channelId: Int? = null,
    val categoryName: String? = null,
    val tags: List<Tag> = emptyList(),
    val browseCategory: NavTag? = null,
    val carouselIndex: String? = null,
    val vodId: String? = null,
    val modelTrackingId: String? = null,
    val isNewGame: Boolean? = null,
    val isMatureContentBlurred: Boolean? = null
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes. itemTrackingId and every tag are asserted
     * non-null, so a parcel with a null in either place throws. For channelId 42 the parcel holds
     * 1 then 42; for null it holds only 0, and the second read is skipped.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()?.let { ContentType.valueOf(it) },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        List(parcel.readInt()) { parcel.readParcelable<Tag>(Tag::class.java.classLoader)!! },
        parcel.readParcelable(NavTag::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gameId)
        dest.writeString(itemTrackingId)
        dest.writeString(section)
        // Written as its name and rebuilt with valueOf, so a name that matches no ContentType
        // constant makes reading throw.
        dest.writeString(contentType?.name)
        if (channelId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(channelId)
        }
        dest.writeString(categoryName)
        dest.writeInt(tags.size)
        tags.forEach { dest.writeParcelable(it, flags) }
        dest.writeParcelable(browseCategory, flags)
        dest.writeString(carouselIndex)
        dest.writeString(vodId)
        dest.writeString(modelTrackingId)
        writeNullableBoolean(dest, isNewGame)
        writeNullableBoolean(dest, isMatureContentBlurred)
    }

    /**
     * Writes 0 for null, otherwise 1 followed by 1 for true or 0 for false. The constructor reads
     * the first int and reads the second only when the first is not 0.
     */
    private fun writeNullableBoolean(dest: Parcel, value: Boolean?) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (value) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FilterableContentTrackingInfo> {
        override fun createFromParcel(parcel: Parcel): FilterableContentTrackingInfo = FilterableContentTrackingInfo(parcel)

        override fun newArray(size: Int): Array<FilterableContentTrackingInfo?> = arrayOfNulls(size)
    }
}
