/*
 * Makes channel metadata Parcelable by writing ad properties, broadcaster software and content
 * tags in a fixed order, which the nested Creator reads back in that same order.
 */
package tv.twitch.android.models.channel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import tv.twitch.android.models.graphql.AdProperties

@Keep
data class ChannelMetadata(
    val adProperties: AdProperties = AdProperties(),
    val broadcasterSoftware: String? = null,
    val contentTags: List<String> = emptyList()
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The field order here must match createFromParcel exactly, since a Parcel stores values
     * without names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        adProperties.writeToParcel(out, flags)
        out.writeString(broadcasterSoftware)
        out.writeStringList(contentTags)
    }

    class Creator : Parcelable.Creator<ChannelMetadata> {
        override fun createFromParcel(source: Parcel): ChannelMetadata = ChannelMetadata(
            adProperties = AdProperties.CREATOR.createFromParcel(source),
            broadcasterSoftware = source.readString(),
            contentTags = source.createStringArrayList()!!
        )

        override fun newArray(size: Int): Array<ChannelMetadata?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ChannelMetadata> = Creator()
    }
}
