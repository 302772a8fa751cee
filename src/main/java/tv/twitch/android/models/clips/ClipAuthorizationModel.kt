/*
 * Records whether a clip is forbidden and, optionally, why. Gson maps the JSON fields, and the
 * parcel format is a boolean int followed by a presence-flagged enum name.
 */
package tv.twitch.android.models.clips

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ClipAuthorizationModel(
    @SerializedName("forbidden")
    val isForbidden: Boolean = false,
    @SerializedName("reason")
    val reason: ForbiddenReason?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClipAuthorizationModel> =
            object : Parcelable.Creator<ClipAuthorizationModel> {
                override fun createFromParcel(`in`: Parcel): ClipAuthorizationModel {
                    // Any non-zero int reads back as forbidden. The second int gates reading the
                    // reason name, and an unrecognised name makes valueOf throw.
                    return ClipAuthorizationModel(
                        `in`.readInt() != 0,
                        if (`in`.readInt() == 0) null else ForbiddenReason.valueOf(`in`.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<ClipAuthorizationModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isForbidden) 1 else 0)
        // Writes 1 followed by the enum name, or a lone 0 when no reason is set.
        reason?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: out.writeInt(0)
    }
}
