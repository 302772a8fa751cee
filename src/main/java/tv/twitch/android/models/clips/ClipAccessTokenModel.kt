/*
 * Carries a clip token, signature and optional ForbiddenReason, and writes them into an Android
 * Parcel and reads them back. writeToParcel and Creator.createFromParcel must keep the same order:
 * token, then signature, then a 0/1 flag followed by the enum name only when the flag is 1.
 */
package tv.twitch.android.models.clips

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ClipAccessTokenModel(
    val token: String?,
    val signature: String?,
    val forbiddenReason: ForbiddenReason?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(token)
        out.writeString(signature)
        // Presence flag, then the enum name
        if (forbiddenReason == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The name is read back with valueOf, which throws if it no longer matches a
            // ForbiddenReason constant.
            out.writeString(forbiddenReason.name)
        }
    }

    class Creator : Parcelable.Creator<ClipAccessTokenModel> {
        override fun createFromParcel(parcel: Parcel): ClipAccessTokenModel {
            return ClipAccessTokenModel(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) ForbiddenReason.valueOf(parcel.readString()!!) else null
            )
        }

        override fun newArray(i: Int): Array<ClipAccessTokenModel?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClipAccessTokenModel> = Creator()
    }
}
