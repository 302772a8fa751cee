package tv.twitch.android.models.contentclassification

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Gating details of a content classification.
 *
 * @property contentGate Defines whether a viewer is allowed to watch this content.
 * @property allowedContentLabelIds A list of allowed content label ids, if any.
 */
@Keep
data class ContentGateProperties(
    val contentGate: ContentGate,
    val allowedContentLabelIds: List<String>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The gate is stored by enum name, so renaming a ContentGate constant makes valueOf throw
     * IllegalArgumentException when reading.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentGate.name)
        // A null list is written as null and createStringArrayList returns null, so null and empty
        // stay distinct.
        dest.writeStringList(allowedContentLabelIds)
    }

    companion object CREATOR : Parcelable.Creator<ContentGateProperties> {
        override fun createFromParcel(source: Parcel?): ContentGateProperties {
            source!!
            return ContentGateProperties(
                    contentGate = ContentGate.valueOf(source.readString()!!),
                    allowedContentLabelIds = source.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<ContentGateProperties?> {
            return arrayOfNulls(size)
        }
    }
}
