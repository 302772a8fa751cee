/*
 * Carries the identifiers, query and suggested target for one search suggestion so they can be
 * handed between Android components through a Parcel. writeToParcel and Creator.createFromParcel
 * must handle the fields in the same order, because a Parcel is read back sequentially with no
 * field names. Nullable strings go through writeString/readString directly. The nullable
 * suggestion type is written as a presence flag followed by its enum name.
 */
package tv.twitch.android.models.search

import android.os.Parcel
import android.os.Parcelable

data class SuggestionTrackingInfo(
    val suggestionId: String?,
    val suggestionTrackingId: String,
    val suggestionResponseId: String?,
    val suggestionModelId: String?,
    val suggestionType: SuggestionTrackingType?,
    val suggestionRequestId: String,
    val eligibleForExplicitAcceptance: Boolean,
    val queryType: QueryType,
    val query: String?,
    val suggestedText: String?,
    val suggestedChannelId: String?,
    val suggestedCategoryId: String?,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(suggestionId)
        dest.writeString(suggestionTrackingId)
        dest.writeString(suggestionResponseId)
        dest.writeString(suggestionModelId)
        // A 0/1 marker goes before the enum name so the reader knows whether a string follows; for
        // null, only the 0 is written.
        if (suggestionType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(suggestionType.name)
        }
        dest.writeString(suggestionRequestId)
        // Written as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (eligibleForExplicitAcceptance) 1 else 0)
        // Enums travel by constant name and are restored with valueOf, which throws if the name
        // matches no constant.
        dest.writeString(queryType.name)
        dest.writeString(query)
        dest.writeString(suggestedText)
        dest.writeString(suggestedChannelId)
        dest.writeString(suggestedCategoryId)
    }

    class Creator : Parcelable.Creator<SuggestionTrackingInfo> {
        /**
         * Reads in exactly the order writeToParcel wrote; the !! on tracking id, request id and
         * query type name throws if the parcel holds null there.
         */
        override fun createFromParcel(source: Parcel) = SuggestionTrackingInfo(
            source.readString(),
            source.readString()!!,
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else SuggestionTrackingType.valueOf(source.readString()!!),
            source.readString()!!,
            source.readInt() != 0,
            QueryType.valueOf(source.readString()!!),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
        )

        override fun newArray(size: Int): Array<SuggestionTrackingInfo?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SuggestionTrackingInfo> = Creator()
    }
}
