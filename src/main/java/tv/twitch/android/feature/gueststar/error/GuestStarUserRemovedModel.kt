/*
 * Holds what the removed-user screen needs: the session id, the host, the guest ids and whether to
 * show the reconnection callout on launch. It is made Parcelable by hand, so createFromParcel must
 * read the fields in exactly the order writeToParcel writes them.
 */
package tv.twitch.android.feature.gueststar.error

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel

data class GuestStarUserRemovedModel(
    val sessionId: String,
    val hostChannel: GuestStarUserModel,
    val guestUserIds: List<String>,
    val showReconnectionCalloutOnLaunch: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeParcelable(hostChannel, flags)
        parcel.writeStringList(guestUserIds)
        // Parcel has no boolean writer here, so true is written as 1 and false as 0, and read back
        // as "not 0".
        parcel.writeInt(if (showReconnectionCalloutOnLaunch) 1 else 0)
    }

    /**
     * Returning 0 flags no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuestStarUserRemovedModel> {
        override fun createFromParcel(parcel: Parcel): GuestStarUserRemovedModel {
            // Reads mirror the write order. Each !! makes a missing string, host or list throw a
            // NullPointerException instead of producing a model.
            return GuestStarUserRemovedModel(
                parcel.readString()!!,
                parcel.readParcelable<GuestStarUserModel>(GuestStarUserRemovedModel::class.java.classLoader)!!,
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0
            )
        }

        /**
         * Creator contract: an array of the given size with every slot null.
         */
        override fun newArray(size: Int): Array<GuestStarUserRemovedModel?> {
            return arrayOfNulls(size)
        }
    }
}
