/*
 * Holds a discovery shelf's live flag, its title tokens and optional subtitle tokens, and
 * implements Parcelable by hand. writeToParcel and Creator.createFromParcel must keep the same
 * field order: live flag, title count and tokens, then a subtitle presence marker followed by its
 * count and tokens.
 */
package tv.twitch.android.shared.verticals.pub

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.DiscoveryShelfTitleToken

data class ShelfContentMetadata(
    val isLive: Boolean,
    val title: List<DiscoveryShelfTitleToken>,
    val subtitle: List<DiscoveryShelfTitleToken>?
) : Parcelable {

    class Creator : Parcelable.Creator<ShelfContentMetadata> {
        override fun createFromParcel(parcel: Parcel): ShelfContentMetadata {
            // The live flag travels as an int, 1 for true and 0 for false.
            val isLive = parcel.readInt() != 0
            val title = mutableListOf<DiscoveryShelfTitleToken>()
            val titleSize = parcel.readInt()
            for (i in 0 until titleSize) {
                val titleToken = parcel.readParcelable<DiscoveryShelfTitleToken>(ShelfContentMetadata::class.java.classLoader)
                title.add(titleToken)
            }
            var subtitle: MutableList<DiscoveryShelfTitleToken>? = null
            // A zero marker means the subtitle was null, and nothing more is read for it. An empty
            // but present subtitle is written as marker 1 and count 0, so it stays distinct from
            // null.
            val subtitleNullable = parcel.readInt()
            if (subtitleNullable != 0) {
                subtitle = mutableListOf()
                val subtitleSize = parcel.readInt()
                for (i in 0 until subtitleSize) {
                    val titleToken = parcel.readParcelable<DiscoveryShelfTitleToken>(ShelfContentMetadata::class.java.classLoader)
                    subtitle.add(titleToken)
                }
            }
            return ShelfContentMetadata(
                isLive,
                title,
                subtitle
            )
        }

        override fun newArray(size: Int): Array<ShelfContentMetadata?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isLive) 1 else 0)
        val titleSize = title.size
        out.writeInt(titleSize)
        title.forEach {
            out.writeParcelable(it, flags)
        }
        // Example: isLive false, two title tokens and a null subtitle write 0, 2, token, token, 0.
        subtitle.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                val subtitleSize = it.size
                out.writeInt(subtitleSize)
                it.forEach { titleToken ->
                    out.writeParcelable(titleToken, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShelfContentMetadata> = Creator()
    }

}
