/*
 * Chat navigation tags: Chat, a NavIntermediateStep, and ViewUserInfo under it. Both are
 * singletons that parcel as one int.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object Chat : NavTag(null, "chat"), NavIntermediateStep {
    /**
     * Only the int 1 is written, because the object carries nothing to restore.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @Keep
    object ViewUserInfo : NavTag(Chat, "view_user_info") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ViewUserInfo> = object : Parcelable.Creator<ViewUserInfo> {
            override fun createFromParcel(parcel: Parcel): ViewUserInfo {
                parcel.readInt()
                return ViewUserInfo
            }

            override fun newArray(size: Int): Array<ViewUserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Chat> = object : Parcelable.Creator<Chat> {
        override fun createFromParcel(parcel: Parcel): Chat {
            // Reading the int back keeps the parcel aligned. The result is always the Chat
            // singleton, never a new object.
            parcel.readInt()
            return Chat
        }

        override fun newArray(size: Int): Array<Chat?> {
            return arrayOfNulls(size)
        }
    }
}
