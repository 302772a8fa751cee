/*
 * Carries the screen capture parameters and the onboarding tooltip flag as a Parcelable, writing
 * and reading its two fields by hand in matching order.
 */
package tv.twitch.android.broadcast.gamebroadcast

import android.os.Parcel
import android.os.Parcelable

import tv.twitch.android.app.broadcast.ScreenCaptureParams

data class StreamControlsParams(val screenCaptureParams: ScreenCaptureParams, val showStreamControlsOnboardingTooltip: Boolean) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(screenCaptureParams, flags)
        // The Boolean is stored as 1 or 0; the reader treats any nonzero value as true.
        out.writeInt(if (showStreamControlsOnboardingTooltip) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StreamControlsParams> = object : Parcelable.Creator<StreamControlsParams> {
            // Reads must follow the write order; a null screenCaptureParams makes the !! throw
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel) = StreamControlsParams(
                parcel.readParcelable(StreamControlsParams::class.java.classLoader)!!,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<StreamControlsParams?> = arrayOfNulls(size)
        }
    }
}
