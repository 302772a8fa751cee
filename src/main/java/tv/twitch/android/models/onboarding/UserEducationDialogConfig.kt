/*
 * Parcelable settings for a user-education dialog: the type, title and body resource ids, a title
 * line limit and format args, an image type, and optional call-to-action and skip label ids. The
 * parcel stores no names, so writeToParcel and createFromParcel must stay in the same field order.
 */
package tv.twitch.android.models.onboarding

import android.os.Parcel
import android.os.Parcelable

data class UserEducationDialogConfig(
    val type: UserEducationType,
    val titleResId: Int,
    val titleMaxLines: Int,
    val titleArgs: List<String>? = null,
    val textResId: Int,
    val imageType: UserEducationImageType,
    val ctaTextResId: Int? = null,
    val skipTextResId: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum is stored by name and restored with valueOf, which throws if the name is not a
        // current constant.
        out.writeString(type.name)
        out.writeInt(titleResId)
        out.writeInt(titleMaxLines)
        // A null list is written so that createStringArrayList reads it back as null, keeping
        // titleArgs nullable across the parcel.
        out.writeStringList(titleArgs)
        out.writeInt(textResId)
        out.writeParcelable(imageType, flags)
        // Nullable ints are written as a presence flag followed by the value
        ctaTextResId?.let {
            out.writeInt(1)
            out.writeInt(ctaTextResId)
        } ?: out.writeInt(0)
        skipTextResId?.let {
            out.writeInt(1)
            out.writeInt(skipTextResId)
        } ?: out.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserEducationDialogConfig> = object : Parcelable.Creator<UserEducationDialogConfig> {
            override fun createFromParcel(parcel: Parcel): UserEducationDialogConfig {
                val type = UserEducationType.valueOf(parcel.readString()!!)
                val titleResId = parcel.readInt()
                val titleMaxLines = parcel.readInt()
                val titleArgs = parcel.createStringArrayList()
                val textResId = parcel.readInt()
                val imageType = parcel.readParcelable<UserEducationImageType>(UserEducationDialogConfig::class.java.classLoader)!!
                // The flag is read first, and the value is read only when the flag is non-zero.
                // For example, flag 0 yields null and uses one int, while flag 1 then 42 yields
                // 42.
                val ctaTextResId = if (parcel.readInt() == 0) null else parcel.readInt()
                val skipTextResId = if (parcel.readInt() == 0) null else parcel.readInt()
                return UserEducationDialogConfig(type, titleResId, titleMaxLines, titleArgs, textResId, imageType, ctaTextResId, skipTextResId)
            }

            override fun newArray(size: Int): Array<UserEducationDialogConfig?> = arrayOfNulls(size)
        }
    }
}
