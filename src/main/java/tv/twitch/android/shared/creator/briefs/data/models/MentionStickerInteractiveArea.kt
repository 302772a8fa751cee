package tv.twitch.android.shared.creator.briefs.data.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The tappable area of a mention sticker, as fractions of the story's width and height.
 */
data class MentionStickerInteractiveArea(
    val width: Double,
    val height: Double,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Write order must match the read order in createFromParcel: width, height.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(width)
        out.writeDouble(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MentionStickerInteractiveArea> = object : Parcelable.Creator<MentionStickerInteractiveArea> {
            override fun createFromParcel(parcel: Parcel): MentionStickerInteractiveArea =
                MentionStickerInteractiveArea(width = parcel.readDouble(), height = parcel.readDouble())

            override fun newArray(size: Int): Array<MentionStickerInteractiveArea?> = arrayOfNulls(size)
        }
    }
}
