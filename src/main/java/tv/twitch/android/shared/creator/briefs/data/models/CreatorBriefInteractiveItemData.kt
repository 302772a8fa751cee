/*
 * Describes items placed on a brief (text, emotes and mention stickers), each with a placement,
 * and makes each one parcelable on its own. Each subclass writes its own fields and then hands
 * nested objects to their own writeToParcel. Its Parcel constructor reads them back in the same
 * order, so the two must change together. Nested objects are read through their CREATOR directly,
 * with no type marker, so the reader must already know which subclass the parcel holds.
 */
package tv.twitch.android.shared.creator.briefs.data.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Every subclass overrides placement with its own constructor property, so callers can read
 * position from any item through the base type.
 */
sealed class CreatorBriefInteractiveItemData(open val placement: Placement) : Parcelable {

    data class Text(
        val assetUrl: String,
        override val placement: Placement
    ) : CreatorBriefInteractiveItemData(placement) {
        constructor(
            parcel: Parcel
        ) : this(parcel.readString()!!, Placement.CREATOR.createFromParcel(parcel))

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(assetUrl)
            // Placement is written inline rather than through writeParcelable, which matches the
            // constructor's direct Placement.CREATOR read.
            placement.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Text> {
            override fun createFromParcel(parcel: Parcel): Text = Text(parcel)

            override fun newArray(size: Int): Array<Text?> = arrayOfNulls(size)
        }
    }

    data class Emote(
        val emoteId: String,
        private val emoteCode: String,
        override val placement: Placement
    ) : CreatorBriefInteractiveItemData(placement) {
        constructor(
            parcel: Parcel
        ) : this(parcel.readString()!!, parcel.readString()!!, Placement.CREATOR.createFromParcel(parcel))

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(emoteId)
            parcel.writeString(emoteCode)
            placement.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Emote> {
            override fun createFromParcel(parcel: Parcel): Emote = Emote(parcel)

            override fun newArray(size: Int): Array<Emote?> = arrayOfNulls(size)
        }
    }

    data class MentionSticker(
        private val mentionedName: String,
        val mentionedUser: CreatorBriefCreatorInfoModel?,
        val assetUrl: String,
        val interactiveArea: MentionStickerInteractiveArea,
        override val placement: Placement
    ) : CreatorBriefInteractiveItemData(placement) {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else CreatorBriefCreatorInfoModel(parcel),
            parcel.readString()!!,
            MentionStickerInteractiveArea.CREATOR.createFromParcel(parcel),
            Placement.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mentionedName)
            mentionedUser?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: run {
                parcel.writeInt(0)
            }
            parcel.writeString(assetUrl)
            // The interactive area and then the placement follow the asset URL, which is the same
            // order the constructor reads them.
            interactiveArea.writeToParcel(parcel, flags)
            placement.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<MentionSticker> {
            override fun createFromParcel(parcel: Parcel): MentionSticker = MentionSticker(parcel)

            override fun newArray(size: Int): Array<MentionSticker?> = arrayOfNulls(size)
        }
    }
}
