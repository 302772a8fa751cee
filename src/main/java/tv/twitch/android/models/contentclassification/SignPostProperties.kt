/*
 * Makes a SignPost with optional allowed label ids Parcelable, writing the enum by name and then
 * the list.
 */
package tv.twitch.android.models.contentclassification

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SignPostProperties(
    val signPost: SignPost,
    val allowedContentLabelIds: List<String>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        // Reads in createFromParcel must follow this same order.
        out.writeString(this.signPost.name)
        out.writeStringList(this.allowedContentLabelIds)
    }

    class Creator : Parcelable.Creator<SignPostProperties> {
        override fun createFromParcel(parcel: Parcel): SignPostProperties {
            return SignPostProperties(
                SignPost.valueOf(parcel.readString()!!),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<SignPostProperties?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds this static field to recreate instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SignPostProperties> = Creator()
    }
}
