/*
 * Carries one audio-only flag through Android parcels as a single int.
 */
package tv.twitch.android.shared.gueststar.pub.models

import android.os.Parcel
import android.os.Parcelable

data class RequestToJoinHostQueueInfo(val isAudioOnlyEnabled: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isAudioOnlyEnabled) 1 else 0)
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RequestToJoinHostQueueInfo> = Creator()
    }

    class Creator : Parcelable.Creator<RequestToJoinHostQueueInfo> {
        override fun createFromParcel(source: Parcel) = RequestToJoinHostQueueInfo(
            source.readInt() != 0
        )

        override fun newArray(size: Int): Array<RequestToJoinHostQueueInfo?> = arrayOfNulls(size)
    }
}
