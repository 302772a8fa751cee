/*
 * Carries a profile card's social media links, hero preset and optional creator color, and
 * flattens them into an Android Parcel by hand. writeToParcel and createFromParcel must mirror
 * each other field by field: the link count, then each link, then the preset name, then a null
 * flag and the color.
 */
package tv.twitch.android.models.profile

import android.os.Parcel
import android.os.Parcelable

data class ProfileCardResponse (val mediaLinks: List<SocialMediaLink> = emptyList(), val heroPreset: HeroPreset, val creatorColorInt: Int?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(mediaLinks.size)
        // Each link appends its own fields in place; the list that map builds is discarded.
        mediaLinks.map { it.writeToParcel(out, flags) }
        out.writeString(heroPreset.name)
        // A null color is written as a single 0; otherwise a 1 flag followed by the value
        if (creatorColorInt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(creatorColorInt)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProfileCardResponse> {
        override fun createFromParcel(parcel: Parcel): ProfileCardResponse {
            val numMediaLinks = parcel.readInt()
            val mediaLinks = mutableListOf<SocialMediaLink>()
            // Reads exactly the count written first; a link that reads back a different amount
            // than it wrote shifts every later field.
            for (i in 0 until numMediaLinks) {
                mediaLinks += SocialMediaLink.CREATOR.createFromParcel(parcel)
            }
            // valueOf throws if the name read back matches no HeroPreset constant.
            val heroPreset = HeroPreset.valueOf(parcel.readString()!!)
            // Mirrors the 0/1 flag: a written 1 followed by 0xFF0000 reads back as 0xFF0000, while
            // a lone 0 gives null.
            val creatorColorInt = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            return ProfileCardResponse(mediaLinks, heroPreset, creatorColorInt)
        }

        override fun newArray(size: Int): Array<out ProfileCardResponse?> {
            return arrayOfNulls(size)
        }
    }
}
