package tv.twitch.android.models.contentclassification

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import tv.twitch.android.models.ContentLabel

/**
 * The content classification of a channel.
 *
 * @property contentLabels A list of content labels that apply to the channel. An empty list means the content is not mature.
 * @property contentGateProperties Defines whether a viewer is allowed to watch this content and any details related to gating
 * @property signPostProperties Defines whether a viewer has to be warned before they watch and any details related to sign posting
 */
@Keep
data class ContentClassification(
        val contentLabels: List<ContentLabel>,
        val contentGateProperties: ContentGateProperties,
        val signPostProperties: SignPostProperties
) : Parcelable {

    /**
     * When the sign post properties give no allowed id list (null), every label id is sign posted.
     * An empty allowed list is not null, so it sign posts nothing.
     */
    val contentLabelIdsToSignPost: List<String>
        get() = signPostProperties.allowedContentLabelIds ?: contentLabelIds

    val contentLabelIds: List<String>
        get() = contentLabels.map { it.id }

    val contentLabelIdsString: String
        get() = "[${contentLabelIds.joinToString { "\"$it\"" }}]"

    val isContentAgeGated: Boolean
        get() = when(contentGateProperties.contentGate) {
            ContentGate.AgeAndRegion, ContentGate.Region -> true
            ContentGate.NotRequired, ContentGate.Unknown -> false
        }

    val isContentSignPosted: Boolean
        get() = when(signPostProperties.signPost) {
            SignPost.Mature -> true
            SignPost.NotRequired, SignPost.Unknown -> false
        }

    /**
     * Any label at all counts as mature, matching the rule that an empty label list means not
     * mature.
     */
    val isContentMature: Boolean
        get() = contentLabels.isNotEmpty()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is count, labels, gate properties, sign post properties; createFromParcel reads
     * in exactly this order, so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(contentLabels.size)
        contentLabels.forEach { it.writeToParcel(dest, flags) }
        contentGateProperties.writeToParcel(dest, flags)
        signPostProperties.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<ContentClassification> {
        override fun createFromParcel(source: Parcel?): ContentClassification {
            source!!
            // With size 0 the range 1..size is empty, so no labels are read and an empty list
            // round-trips.
            val size = source.readInt()
            return ContentClassification(
                    (1..size).map { _ -> ContentLabel.CREATOR.createFromParcel(source) },
                    ContentGateProperties.CREATOR.createFromParcel(source),
                    SignPostProperties.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<ContentClassification?> {
            return arrayOfNulls(size)
        }
    }
}
